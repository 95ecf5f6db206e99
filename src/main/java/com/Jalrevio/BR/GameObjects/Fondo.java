/*
 * Draws a layered, horizontally scrolling backdrop: a fixed image at the origin, then either
 * pulsing clouds or a blinking sun, then a front strip made of two copies of one texture placed
 * 1600 pixels apart. act moves the strip left while Global.velocidad is below -1 and wraps it back
 * to 0 past -1600, and draw reads the resulting x for both the strip and the clouds. setNubes must
 * run before clouds are drawn, since it creates the three Image actors that act and drawNubes use.
 */
package com.Jalrevio.BR.GameObjects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class Fondo extends Actor{

    Sprite spriteT,spriteT2;
    Texture fondo;
    Sprite spriteF;
    int actual;
    /**
     * Left edge of the second strip copy, kept at getX()+1600 so the two copies touch.
     */
    float x2;
    Image nube1=null,nube2,nube3;
    boolean isNubes=false;
    Sprite spriteNS;
    Texture sun,sun2;
    boolean isSun=false;
    /**
     * Seconds accumulated by act; the sun branch of draw resets it each time it flips the sun
     * texture.
     */
    float time;
    Texture aux;
    Array<Texture> img=new Array<Texture>();
    Array<TextureRegion> frames;
    
    
    public Fondo(Texture t, Texture F) {

        img.add(t);
        img.add(t);

        spriteT =new Sprite(t);
        spriteT2 =new Sprite(t);


        fondo = F;
        spriteF=new Sprite(F);


        setX(0);
        setY(0);
        actual =0;
        x2 =getX()+1600;

    }
    @Override
    public void act(float delta) {

        time+=delta;

        if (Global.velocidad<-1){
            // The step is per call, not scaled by delta, so scroll speed follows the frame rate.
            setX(getX() -0.5f);

        }


        // Example: at x -1600.5 the strip jumps to 0 and x2 becomes 1600, so the first copy lands
        // where the second copy just was.
        if (getX() <-1600){
            setX(0);
        }
        x2 =getX()+1600;


        // The clouds are not on a stage, so their scale actions only advance through these calls.
        if (isNubes){
            nube1.act(delta);
            nube2.act(delta);
            nube3.act(delta);
        }

    }
    @Override
    public void draw(Batch batch, float parentAlpha) {

        spriteF.setPosition(0,0);
        spriteF.draw(batch,parentAlpha);

        //Sun&Nubes

        if (isNubes){
            drawNubes(batch,parentAlpha);
        }
        else if(isSun){
            //sprite Sun

            spriteNS.setPosition(450,330);
            spriteNS.draw(batch,parentAlpha);

            // Past 0.4 seconds the sun alternates between sun and sun2; aux starts null, so the
            // first flip picks sun.
            if (time>0.4f){
                time=0;
                aux = (aux==sun)?sun2:sun;
                spriteNS.setTexture(aux);
            }
            
        }

        // The strip is drawn last so it covers the background and the clouds.
        spriteT.setPosition(getX(), getY());
        spriteT2.setPosition(x2,getY());
        spriteT.draw(batch, parentAlpha);
        spriteT2.draw(batch, parentAlpha);

    }
    public void setNubes(MainGame game){

        nube1=new Image(game.manager.get("stages/n1.png", Texture.class));
        nube2=new Image(game.manager.get("stages/n2.png", Texture.class));
        nube3=new Image(game.manager.get("stages/n3.png", Texture.class));

        // A centre origin makes the scale pulses grow around each cloud's middle instead of its
        // lower-left corner.
        nube1.setOrigin(Align.center);
        nube2.setOrigin(Align.center);
        nube3.setOrigin(Align.center);


        nubeAnimation(nube1,0.5f);
        nubeAnimation(nube2,0.2f);
        nubeAnimation(nube3,0.25f);
        isNubes=true;
    }
    /**
     * Loops forever: grow to 1.2 in 0.2 s, hold for delay, shrink to 1 in 0.2 s, hold again; nube1
     * with 0.5 repeats every 1.4 s.
     */
    public void nubeAnimation(Image nube,float delay){
        nube.addAction( forever(sequence(
                scaleTo(1.2f,1.2f,0.2f),
                delay(delay),
                scaleTo(1f,1f,0.2f),
                delay(delay)

        )) );
    }
    public void setPositionFondo(float x,float y){
        setX(x);
        setY(y);
    }
    /**
     * Each cloud Image is repositioned and drawn twice, so six clouds sharing three scale
     * animations appear across the 1600-pixel strip.
     */
    public void drawNubes(Batch batch,float parentAlpha){
        nube1.setPosition(getX()+50,getY()+250);
        nube1.draw(batch,parentAlpha);
        nube2.setPosition(getX()+400,getY()+350);
        nube2.draw(batch,parentAlpha);
        nube3.setPosition(getX()+700,getY()+300);
        nube3.draw(batch,parentAlpha);

        nube1.setPosition(getX()+950,getY()+280);
        nube1.draw(batch,parentAlpha);
        nube2.setPosition(getX()+1200,getY()+200);
        nube2.draw(batch,parentAlpha);
        nube3.setPosition(getX()+1400,getY()+320);
        nube3.draw(batch,parentAlpha);
        // repeat the first clouds on the wrapped second half of the background
        if (getX()<-800){
            nube1.setPosition(getX()+50 + 1600,getY()+250);
            nube1.draw(batch,parentAlpha);
            nube2.setPosition(getX()+400 + 1600,getY()+350);
            nube2.draw(batch,parentAlpha);
            nube3.setPosition(getX()+700 + 1600,getY()+300);
            nube3.draw(batch,parentAlpha);
        }
    }


}
