package com.Jalrevio.BR;

import com.badlogic.gdx.Screen;

/**
 * Base of every screen. It keeps the game, and any Screen method a screen does not override does
 * nothing.
 */
public abstract class Pantalla implements Screen {

    protected MainGame game;

    public Pantalla(MainGame game) {
        this.game = game;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
