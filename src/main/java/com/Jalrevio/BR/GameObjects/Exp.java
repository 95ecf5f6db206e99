/*
 * A one-shot explosion animation of 22 frames, exp/00.png to exp/21.png, each cut as a 130 by 130
 * region from the top-left corner of its texture. The sprite is placed once in the constructor,
 * centred on the given point. act only accumulates time, and draw picks the frame for that time.
 * Callers poll expEnd to learn when the animation has finished.
 */
package com.Jalrevio.BR.GameObjects;

import com.Jalrevio.BR.MainGame;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Exp extends Actor {

    Sprite sprite;
    Animation<TextureRegion> exp;
    float time;

    Array<TextureRegion> frames;

    MainGame game;

    public Exp(MainGame game,float x, float y){

        this.game=game;

        frames= new Array<TextureRegion>();

        // i runs from 0 to 21. Indices below 10 get a leading zero, so file names are always two
        // digits.
        for(int i=0;i<=21;i++){

            if(i<10){
                frames.add(new TextureRegion(game.manager.get("exp/0"+i+".png", Texture.class),0,0,130,130));
            }else{
                frames.add(new TextureRegion(game.manager.get("exp/"+i+".png", Texture.class),0,0,130,130));
            }
        }

        // 22 frames at 0.1 s each give a 2.2 s animation.
        exp= new Animation(0.1f,frames);

        // Centring uses the full texture size with integer division, not the 130-pixel region. For
        // example, an odd 131-pixel height shifts the sprite by 65.
        setY(y-(frames.get(0).getTexture().getHeight()/2));
        setX(x-(frames.get(0).getTexture().getWidth()/2));

        sprite= new Sprite(frames.get(0));
        sprite.setPosition(getX(),getY());


    }

    public void act(float delta){


        time+=delta;

    }

    public void draw(Batch batch, float parentAlpha){

        // The non-looping key frame stays on the last frame once time passes 2.2 s.
        sprite.setRegion(exp.getKeyFrame(time));
        sprite.draw(batch,parentAlpha);

    }


    public boolean expEnd(){

        // This becomes true once time reaches the end of the 22nd frame, at about 2.2 s.
        return exp.isAnimationFinished(time);
    }

}
