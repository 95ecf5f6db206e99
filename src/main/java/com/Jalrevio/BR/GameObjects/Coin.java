/*
 * A collectible coin: a kinematic Box2D sensor circle tagged "Coin" that scrolls with
 * Global.velocidad and shows a four-frame animation. Other code marks a hit by setting isTouch. On
 * the next act, the coin starts a particle burst, starts an upward move and destroys its body.
 * Later acts wait for the burst to finish, then dispose it and remove the actor. Positions convert
 * at 50 pixels per metre, and the sprite is offset by 30 pixels, so getX()+30 and getY()+30 give
 * the body centre.
 */
package com.Jalrevio.BR.GameObjects;

import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class Coin extends Actor {

    public Body body = null;
    public Fixture fixture;
    float x, y;
    World world;
    Array<TextureRegion> frames;
    Animation<TextureRegion> animation;
    float time;
    float Ptime;

    public boolean isTouch;

    public ParticleEffect particula;

    Sprite sprite;

    public Coin(World world, float x, float y, MainGame mainGame) {

        this.world = world;
        this.x = x;
        this.y = y;

        frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(mainGame.manager.get("stages/c1.png", Texture.class)));
        frames.add(new TextureRegion(mainGame.manager.get("stages/c2.png", Texture.class)));
        frames.add(new TextureRegion(mainGame.manager.get("stages/c3.png", Texture.class)));
        frames.add(new TextureRegion(mainGame.manager.get("stages/c2.png", Texture.class)));
        // The frames run c1, c2, c3, c2 at 0.2 s each, which makes a 0.8 s back-and-forth loop.
        animation = new Animation(.2f, frames);


        isTouch = false;

        createBody();
        setX(body.getPosition().x * 50 - 30);
        setY(body.getPosition().y * 50 - 30);

        particula = new ParticleEffect();
        particula.load(Gdx.files.internal("coin"), Gdx.files.internal("particles"));

        sprite = new Sprite(animation.getKeyFrame(0, true));


    }

    public void act(float delta) {

        // super.act is needed for the moveBy action added after a touch to take effect.
        super.act(delta);

        this.time += delta;
        Ptime = delta;



        // Until the coin is touched, the actor follows the scrolling body.
        if (isTouch == false) {
            body.setLinearVelocity(Global.velocidad, 0f);
            setX(body.getPosition().x * 50 - 30);
            setY(body.getPosition().y * 50 - 30);
        } else{

            // The body is destroyed on the first touched frame, so this block runs once. After
            // that, the coin moves only by the action, rising MainGame.H pixels over 1 s.
            if(body!=null){
                particula.setPosition(getX()+30,getY()+30);
                particula.start();
                this.addAction(Actions.moveBy(0, MainGame.H, 1f));

                destroyBody();

            }

            // Once the burst has finished, the effect is disposed and the actor leaves its stage,
            // so this actor must not be drawn again.
            if(particula.isComplete()){
                particula.dispose();
                this.remove();
            }

        }


    }

    public void draw(Batch batch, float parentAlpha) {

        sprite.setRegion(animation.getKeyFrame(time,true));
        sprite.setPosition(getX(),getY());
        sprite.draw(batch,parentAlpha);

        // The burst is drawn only after a touch, and is advanced by the last act delta.
        if (isTouch){ particula.draw(batch, Ptime); }


    }


    public void createBody() {
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        def.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(def);

        CircleShape shape = new CircleShape();
        shape.setRadius(.5f);

        fixture=body.createFixture(shape, 1);
        // As a sensor, the coin reports contacts without physically blocking the car.
        fixture.setSensor(true);

        fixture.setUserData("Coin");

        shape.dispose();              //don't forget to dispose it
    }

    public void destroyBody() {

        // The null check makes repeat calls do nothing, which act depends on after the first
        // touched frame.
        if (body != null) {
            body.destroyFixture(fixture);
            world.destroyBody(body);
            body = null;

        }

    }

}
