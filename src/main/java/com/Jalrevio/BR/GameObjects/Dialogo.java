/*
 * A simple dialog actor made of a background image, buttons and text lines, all positioned from
 * the dialog's own location. The background and every button are added to the Stage as separate
 * actors. draw writes the texts with the font and also draws each button. mostrar and esconder
 * only react to type 1, fading the background and buttons in, or fading the buttons out. remove
 * takes the background and buttons off the stage along with the dialog.
 */
package com.Jalrevio.BR.GameObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class Dialogo extends Actor {

    Stage stage;
    BitmapFont font;
    Array<Image> botones;
    Array<Texto> textos;
    Image tab;


    /**
     * A text line together with its absolute draw position in stage coordinates.
     */
    public class Texto{
        String texto;
        float x,y;

        public Texto(String texto, float x, float y) {
            this.texto = texto;
            this.x = x;
            this.y = y;
        }
    }

    float sX,sY;


    public Dialogo(Stage s, BitmapFont f,Texture texture) {
        stage = s;
        font = f;

        botones = new Array<Image>();
        textos = new Array<Texto>();

        sX=0;
        sY=0;

        // The dialog origin is placed 254 pixels left of and 154 pixels below the stage centre.
        setX(s.getWidth() * .5f - 254);
        setY(s.getHeight() * .5f - 154);



        this.texture=texture;
        tab = new Image(texture);
        // The background is placed at stage coordinates (0,0), not at the dialog's position.
        tab.setPosition(0, 0);
        stage.addActor(tab);


        System.out.println("Create Dialog");

    }

    Texture texture;


    public void act(float delta) {


    }

    public void draw(Batch batch, float parentAlpha) {

        for(Texto aux:textos){
            font.draw(batch,aux.texto,aux.x,aux.y);
        }

        for (Image boton : botones) boton.draw(batch, parentAlpha);

    }


    public void addBoton(Image b, float x, float y) {

        // Buttons start fully transparent and become visible only through mostrar(1).
        b.getColor().a = 0;

        b.setPosition(getX() + x, getY() + y);
        b.setOrigin(Align.center);

        botones.add(b);

        stage.addActor(b);

    }

    public void addTexto(String texto, float x, float y) {

        // The absolute position is computed once, so moving the dialog afterwards does not move
        // texts that were already added.
        sX=getX()+x;
        sY=getY()+y;

        textos.add(new Texto(texto,sX,sY));

    }

    public void mostrar(int tipo) {

        switch (tipo) {
            case 1:

                // The background fades from 0 to 40% opacity in 0.2 s, while the buttons fade to
                // full opacity over 1 s.
                tab.getColor().a = 0f;
                tab.addAction(Actions.sequence(Actions.alpha(.4f, 0.2f)));

                for (Image boton : botones) {
                    boton.addAction(Actions.sequence(Actions.fadeIn(1f)));

                }
                break;
        }
    }


    public void  esconder(int tipo){

        switch (tipo){
            case 1:

                // Only the buttons fade out; the background keeps its current alpha.
                for (Image boton : botones) boton.addAction(Actions.fadeOut(.7f));

                break;

        }
    }

    public boolean accionTerminada(){

        // Always false, whatever state the actions are in.
        return false;

    }



    public boolean remove(){

        tab.remove();

        for (Image boton : botones) boton.remove();


        // The texture is only checked and logged here; it is not disposed.
        if(texture!=null){
            System.out.println("Texture != null");

        }

        return super.remove();
    }

    public Array<Texto> getTextos() {
        return textos;
    }
}
