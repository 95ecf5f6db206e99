/*
 * Draws the running score, a looping coin counter, short rising bonus labels and a 3-2-1
 * countdown, all through Labels it owns and advances itself. act adds one point for each second
 * that passes while Global.velocidad is negative and pausa is false, and stores delta in midelta
 * so draw can step the labels' actions. The bonus labels and the countdown show only while
 * catchCoin, j360 and conteoBol are set; the mostrar methods set them, the label actions clear the
 * first two, and stopConteo clears conteoBol, while the countdown's end is signalled through
 * endConteo.
 */
package com.Jalrevio.BR.GameObjects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

public class HUD extends Actor {
    
    BitmapFont font;
    int puntuacion;
    int puntuacionCoin;
    String puntuacionS;
    /**
     * Seconds toward the next score point; only grows while Global.velocidad is negative.
     */
    float contador;
    /**
     * Time since creation, used as the clock of the coin animation.
     */
    float contadorCoin;
    
    MainGame game;

    public HUD(BitmapFont f, MainGame juego,Sound sc){
        font = f;
        puntuacion = 0;
        puntuacionCoin=0;


        aumento=0;
        conteo=3;

        game = juego;
        setX(50);
        // The score sits 50 pixels from the left at 90% of screen height.
        setY(MainGame.H*0.9f);

        sound=sc;
        catchCoin=false;
        j360=false;
        conteoBol=false;
        puntuacionS = Integer.toString(puntuacion);

        labelConteo=new Label("",new Label.LabelStyle(font, Color.WHITE));
        labelScore=new Label("",new Label.LabelStyle(font, Color.WHITE));
        labelCoin=new Label("",new Label.LabelStyle(font, Color.WHITE));

        labelConteo.setFontScale(1);

        labelAddC=new Label("",new Label.LabelStyle(font, Color.WHITE));
        labelAddS=new Label("",new Label.LabelStyle(font, Color.WHITE));

        label360=new Label("",new Label.LabelStyle(font, Color.WHITE));




        frames = new Array<TextureRegion>();

        frames.add(new TextureRegion(game.manager.get("stages/c1.png", Texture.class)));
        frames.add(new TextureRegion(game.manager.get("stages/c2.png", Texture.class)));
        frames.add(new TextureRegion(game.manager.get("stages/c3.png", Texture.class)));
        // c2 is repeated so the four-frame loop runs c1, c2, c3, c2 and swings back and forth.
        frames.add(new TextureRegion(game.manager.get("stages/c2.png", Texture.class)));

        // At 0.2 s per frame the loop lasts 0.8 s; at contadorCoin 0.5 the key frame is index 2,
        // which is c3.
        animation = new Animation(0.2f, frames);

    }
    @Override
    public void act(float delta) {

        midelta=delta;
        contadorCoin+=delta;

        if (Global.velocidad<0)
            contador += delta;

        // Converted before the increment below, so a new point shows one frame later.
        puntuacionS = Integer.toString(puntuacion); //Cast a string

        // contador keeps growing while paused, so on resume only one point is granted before it
        // resets.
        if(contador > 1 && pausa==false){
            puntuacion++;
            contador = 0;
        }
        
        
        
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        labelScore.setPosition(getX(),getY());
        labelScore.setText(puntuacionS);
        labelScore.draw(batch,parentAlpha);

        if (catchCoin==true){
            // The labels are not on a stage, so draw steps their actions with the last delta
            // stored by act.
            labelAddS.act(midelta);
            labelAddS.draw(batch,parentAlpha);
        }

        if (j360==true){
            label360.act(midelta);
            label360.draw(batch,parentAlpha);
        }

        if (conteoBol==true && pausa==false){
            labelConteo.act(midelta);

            // Label text ignores the actor scale, so the scale set by the countdown actions is
            // copied into the font scale to make the digits pulse.
            labelConteo.setFontScale(labelConteo.getScaleX(),labelConteo.getScaleY());

            // Anchored at half of MainGame.W and half of MainGame.H.
            labelConteo.setPosition(MainGame.W*0.5f,MainGame.H*0.5f);
            labelConteo.draw(batch,parentAlpha);
        }
        //Animacion de la moneda
        TextureRegion currentFrame = animation.getKeyFrame(contadorCoin, true);
        // The coin icon sits 30 pixels below the score line, with its count 60 pixels to its
        // right.
        batch.draw(currentFrame, 650,MainGame.H*.9f-30);

        labelCoin.setPosition(650+60,MainGame.H*.9f);
        labelCoin.setText("x"+puntuacionCoin);
        labelCoin.draw(batch,parentAlpha);

    }
    /**
     * Adds p to the score; aumento keeps the last amount added.
     */
    public void setPuntuacionAumento(int p){
        aumento=p;
        puntuacion+=p;
    }
    public int getPuntuacion(){return puntuacion;    }
    /**
     * Adds c to the coin count rather than replacing it.
     */
    public void setPuntuacionCoin(int c){
        puntuacionCoin+=c;
    }
    public int getPuntuacionCoin(){return puntuacionCoin;}

    /**
     * Shows "+10" at (x,y) whatever amount was scored, raises it 60 pixels over one second, then
     * hides it by clearing catchCoin.
     */
    public void mostrarAumento(boolean b, float x, float y){

        catchCoin=b;

        labelAddS.setText("+10");
        labelAddS.setPosition(x,y);

        labelAddS.addAction(sequence(
                Actions.moveBy(0,60,1f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        catchCoin = false;
                    }
                })
        ));

    }
    public void mostrar360(boolean b, float x, float y){
        // A call while the previous +360 is still rising drops that rise, so the label restarts
        // from the new point.
        if(j360==true){
            label360.clearActions();
        }

        j360=b;
        label360.setText("+360");
        label360.setPosition(x,y);

        label360.addAction( sequence(
                Actions.moveBy(0,60,1f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        j360 = false;
                    }
                })
        ));

    }
    
    /**
     * Three rounds of: play the sound, show conteo and decrement it, snap to scale 1.8 and shrink
     * to 0.5 over 1.3 s; the digits read 3, 2, 1 across 3.9 s, then endConteo is set.
     */
    public void mostrarConteo(boolean b,float x,float y){
        conteoBol=b;


        // Reset so a restarted countdown begins at 3 again.
        conteo=3;
        labelConteo.addAction( sequence(
                repeat(3,sequence(
                        run(new Runnable() {
                            @Override
                            public void run() {
                                sound.play();
                                labelConteo.setText(""+conteo);
                                conteo--;
                            }
                        }),//imprime
                        scaleTo(1.8f,1.8f,0),
                        scaleTo(0.5f,0.5f,1.3f)
                
                )),
                run(new Runnable() {
                    @Override
                    public void run() {
                        endConteo=true;
                    }
                })
        ) );
    

    }
    public void stopConteo(){
        conteoBol=false;
        // Clearing the action list drops the countdown before endConteo can be set.
        labelConteo.getActions().clear();
    }
    /**
     * While true, score increments stop and the countdown is neither stepped nor drawn, so it
     * resumes where it stopped.
     */
    public boolean pausa=false;

    int aumento;
    public boolean catchCoin;
    public boolean j360;
    public boolean conteoBol;
    public boolean adviewCoin=false;
    public boolean endConteo=false;
    Sound sound;
    int conteo;
    float midelta;
    Label labelConteo,labelScore,labelCoin,labelAddC,labelAddS,label360;

    Animation<TextureRegion> animation;
    Array<TextureRegion> frames;
}
