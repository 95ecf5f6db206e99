/*
 * A scrolling obstacle made of a kinematic Box2D body and up to three sprites, converting between
 * physics metres and pixels at 50 pixels per metre. Call createBody before act or setTexture,
 * because act moves the body and setTexture reads the gap height and user tag that createBody
 * stores. Each act sets the body's velocity to Global.velocidad along x and copies its position
 * into the actor. draw paints two sprites, and drawT2 paints the third separately with its own
 * batch begin and end. destroyBody removes the physics body and the actor from its stage.
 */
package com.Jalrevio.BR.GameObjects;

import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Aro extends Actor {

    public Body body=null;

    Sprite p,p1,p2;

    float  posy, posx;
    String user;
    Fixture fixture;

    World world;
    MainGame mainGame;

    float difY,Height;


    public Aro(World world, MainGame mainGame) {
         this.world = world;
        this.mainGame=mainGame;

    }

    @Override
    public void act(float delta) {

        body.setLinearVelocity(Global.velocidad, 0f);

        // The actor position is the body position in pixels, which is the centre of the gap
        // between the two edge fixtures.
        setX((body.getPosition().x * 50));
        setY((body.getPosition().y * 50));

        // posx follows the body every frame, but posy stays at the pillar centre fixed in
        // createBody.
        posx = getX();

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until setTexture has run, and nothing is drawn again after nullTexture.
        if (p1 != null) {
            p.setPosition(posx - p.getWidth() / 2, posy - p.getHeight() / 2);
            p.draw(batch, parentAlpha);

            // p1 ends at the actor's x, so it sits to the left of the gap line and is centred on
            // the gap vertically.
            p1.setPosition(getX() - p1.getWidth(), getY() - p1.getHeight() / 2);
            p1.draw(batch, parentAlpha);

        }
    }


    public void createBody(float x, float y, float h, String user) {

        // The pillar box reaches down to this height, in metres.
        float sueloPos = 2f;

        Height = h;

        setX(x * 50);
        setY(y * 50);

        this.user = user;
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        bodyDef.type = BodyDef.BodyType.KinematicBody;


        body = world.createBody(bodyDef);

        EdgeShape edgeShape = new EdgeShape();
        // A vertical edge 0.4 m long at the upper end of the gap.
        edgeShape.set(0,h / 2 - .2f,0,h / 2 + .2f);

        body.createFixture(edgeShape, 1).setUserData(user);


        //arco
        edgeShape.set(0, -h / 2 - .2f, 0, -h / 2 + .2f);

        body.createFixture(edgeShape, 1).setUserData(user);

        edgeShape.dispose();


        // The box spans from the ground at sueloPos up to the lower gap edge. For example, with
        // y=6 and h=2: s=6-1-2=3, sy=3.5 and dif=2.5.
        float s = body.getPosition().y - h / 2 - sueloPos;
        float sy = sueloPos + s / 2;

        float dif=body.getPosition().y-sy;

        PolygonShape shape = new PolygonShape();
        // With the example numbers, the box half-height is 1.5-0.25=1.25, centred 2.5 m below the
        // body. It spans 2.25 to 4.75 m in world space, just under the lower edge at 4.8 to 5.2 m.
        shape.setAsBox(.25f, s / 2-.25f, new Vector2(0, -dif), 0);

        body.createFixture(shape, 1).setUserData("AroExp");
        shape.dispose();

        // Pixel centre of the pillar sprite p, which is 175 with the example numbers.
        posy = sy * 50;
        posx = getX();

    }


    public void destroyBody() {

        for (Fixture fix : body.getFixtureList()) {
            body.destroyFixture(fix);
        }

        // After this, body is null, so act must not run again on this instance.
        world.destroyBody(body);
        body = null;

        remove();

    }


    public void setTexture(Texture t1, Texture t2, Texture t3) {
        p = new Sprite(t1);
        p1 = new Sprite(t2);
        p2 = new Sprite(t3);


        // Height is the gap height h from createBody, so setTexture must come after it.
        if (Height == 2) {
            p.setSize(t1.getWidth(), 135);
            p1.setSize(t2.getWidth(), t2.getHeight());
            p2.setSize(t3.getWidth(), t3.getHeight());

        } else {

            p.setSize(t1.getWidth(), t1.getHeight() + 10);


            // The user tag is compared as a reference with ==. Only a tag that is the very same
            // String object as the literal gets the 255-pixel sprites; any other tag gets 195.
            if (user == "Aro") {

                p1.setSize(t2.getWidth(), 255);
                p2.setSize(t3.getWidth(), 255);

            } else {
                p1.setSize(t2.getWidth(), 195);
                p2.setSize(t3.getWidth(), 195);
            }
        }
    }

    public void nullTexture() {
        p = null;
        p1 = null;
        p2 = null;
    }


    /**
     * This method calls begin and end itself, so it must be called while the batch is not already
     * drawing. p2 starts at the gap line and extends to the right.
     */
    public void drawT2(Batch b,float parentAlpha) {

        if (p2 != null) {
            b.begin();
            p2.setPosition(getX(), getY() - p2.getHeight() / 2);
            p2.draw(b, parentAlpha);
            b.end();
        }


    }


}
