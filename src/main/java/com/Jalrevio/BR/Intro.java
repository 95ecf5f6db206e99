/*
 * Shows a splash logo that fades in over one second on a light background while MainGame's queued
 * assets finish loading. Once loading is done and at least five seconds have passed, it turns on
 * linear filtering and switches to Menu. That switch calls hide, which frees the stage and the
 * logo texture.
 */
package com.Jalrevio.BR;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class Intro extends Pantalla{
    Stage stage;
    Image enpix;
    float time;
    Color color = Color.valueOf("bfdcea");
    public Intro(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        stage = new Stage(new FitViewport(MainGame.W,MainGame.H));
        game.manager.get("ui/enpix.png",Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        enpix = new Image(game.manager.get("ui/enpix.png",Texture.class));

        // Keeps the logo's shape: a 500x250 image gives ratio 0.5 and a size of 240x120, which is
        // 30 percent of the 800-unit width.
        float ratio = enpix.getHeight() / enpix.getWidth();

        enpix.setSize(MainGame.W * 0.3f, MainGame.W * 0.3f  * ratio);

        enpix.setPosition(MainGame.W*0.5f - enpix.getWidth()*0.5f,MainGame.H * 0.5f - enpix.getHeight() * 0.5f);

        stage.addActor(enpix);

        enpix.getColor().a = 0f;
        enpix.addAction(Actions.fadeIn(1f));

        time = 0;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(color.r, color.g, color.b, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);

        time += delta;

        // update() comes first in the condition so it runs, and loads more of the queue, on every
        // frame and not only after five seconds.
        if(game.manager.update() && time >= 5)
        {
            game.aplicarFiltro();
            game.setScreen(new Menu(game));
            // hide has disposed this stage.
            return;
        }

        stage.draw();
    }

    @Override
    public void hide() {
        stage.dispose();
        game.manager.get("ui/enpix.png",Texture.class).dispose();
    }
}
