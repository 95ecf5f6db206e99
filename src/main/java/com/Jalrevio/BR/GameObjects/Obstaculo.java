/*
 * Round obstacle backed by a kinematic Box2D circle body that moves horizontally at
 * Global.velocidad and is drawn as a sprite centred on that body, at 50 pixels per world unit. The
 * fixture carries a user data string, "Obstaculo" by default, so contact code can tell what was
 * hit. With a null texture the body still exists and collides, but nothing is drawn. destroyBody
 * takes the actor off its stage and frees the body once.
 */
package com.Jalrevio.BR.GameObjects;

import com.Jalrevio.BR.Global;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Obstaculo extends Actor{


    public Body body=null;
    Fixture fixture;
    World world;
    Texture textura=null;
    String userData="Obstaculo";
    float x,y;
    /**
     * Circle radius in world units; the six-argument constructor must set it before createBody
     * reads it.
     */
    float size=0.7f;


    Sprite sprite;
    public Obstaculo(World w,float xP,float yP,Texture t){

        world=w;
        x=xP;
        y=yP;
        createBody();
        textura=t;

        if(t!=null) {
            // Centres the sprite: a body at x 10 with a 64-pixel-wide texture gives actor x 500 -
            // 32 = 468; the halving is integer division.
            setX(body.getPosition().x * 50 - textura.getWidth() / 2);
            setY(body.getPosition().y * 50 - textura.getHeight() / 2);
        }
        sprite=textura!=null ? new Sprite(textura) : null;

    }
    public Obstaculo(World w, float xP, float yP, Texture t, float size, String user){
        world=w;
        x=xP;
        y=yP;
        
        this.size=size;
        userData=user;
        
        createBody();
        textura=t;

        if(t!=null) {
            setX(body.getPosition().x * 50 - textura.getWidth() / 2);
            setY(body.getPosition().y * 50 - textura.getHeight() / 2);
        }
        sprite=textura!=null ? new Sprite(textura) : null;

    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // Velocity is reapplied every act so changes to Global.velocidad take effect at once;
        // vertical velocity is held at 0.
        body.setLinearVelocity(Global.velocidad,0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(textura!=null) {
            // Position is recomputed from the body after each physics step rather than kept from
            // the constructor.
            setX(body.getPosition().x * 50 - textura.getWidth() / 2);
            setY(body.getPosition().y * 50 - textura.getHeight() / 2);
            sprite.setPosition(getX(),getY());
            sprite.draw(batch,parentAlpha);
        }
    }

    public void createBody(){
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(x,y);
        bodyDef.type= BodyDef.BodyType.KinematicBody;

        body=world.createBody(bodyDef);

        CircleShape shape=new CircleShape();
        shape.setRadius(size);

        fixture=body.createFixture(shape,1.0f);
        fixture.setUserData(userData);
        shape.dispose();
    }
    public void destroyBody(){
        if(body!=null){
            // Removing from the stage first stops act, which reads body and would run after it is
            // nulled.
            remove();
            body.destroyFixture(fixture);
            world.destroyBody(body);
            // Nulling body makes later calls do nothing.
            body=null;
        }
    }
}
