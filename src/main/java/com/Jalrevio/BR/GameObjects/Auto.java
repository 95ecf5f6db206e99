/*
 * A jumping player car with a dynamic Box2D body, a tinted body sprite, a looping wheel animation
 * and smoke and spark particle effects. The constructor builds the body first and then loads the
 * sprites and effects from game.manager. act handles a tap-to-jump when puedeSaltar is set and
 * pausePress is not. It also keeps the car near x=4 m and makes falls heavier than rises. draw
 * places every sprite from the body at 50 pixels per metre. destroyBody frees the fixtures, the
 * body and the particle effects, and clears bodyExist.
 */
package com.Jalrevio.BR.GameObjects;

import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Auto extends Actor {

    Sprite sprite, sprite2,sprite3;
    MainGame game;
    Animation<TextureRegion> wheel;
    Array<TextureRegion> frames;
    /**
     * time accumulates for the wheel animation. Ptime holds only the latest frame delta, for the
     * particle effects.
     */
    float time;

    float Ptime;
    float contador;
    /**
     * Set to true on every jump here and cleared nowhere in this class, so other code reads and
     * resets it.
     */
    public boolean startContador;

    Texture texture;

    World world;
    float  positionY;
    public Body body = null;
    Fixture fixture, right, left, top, leftSlope, rightSlope;
    public boolean puedeSaltar,pausePress;
    public boolean volcado;
    Color color;

    ParticleEffect smoke,spark;

    /**
     * True from createBody until destroyBody; act and draw dereference body without checking it.
     */
    public boolean bodyExist;

    public boolean isSpark;

    public Auto(World world, MainGame game) {
        this.world = world;
        this.game = game;


         texture = game.manager.get("b1.png", Texture.class);
         createBody();

        puedeSaltar = false;
        volcado = false;
        pausePress = false;
        contador = 0;
        // The car colour comes from the game and tints only the main body sprite.
        color=game.colorCar;

        frames = new Array<TextureRegion>();

        sprite = new Sprite(game.manager.get("b0.png", Texture.class));

        frames.add(new TextureRegion(game.manager.get("b1.png", Texture.class)));
        frames.add(new TextureRegion(game.manager.get("b2.png", Texture.class)));
        frames.add(new TextureRegion(game.manager.get("b3.png", Texture.class)));

        // Three frames at 0.1 s each, so the wheel loop repeats every 0.3 s.
        wheel = new Animation(0.1f, frames);
        sprite2 = new Sprite(frames.get(0));
        sprite3 = new Sprite(texture);


        smoke = new ParticleEffect();
        // The first file is the effect definition and the directory holds its particle images.
        smoke.load(Gdx.files.internal("smoke2"), Gdx.files.internal("particles"));
        smoke.setPosition(sprite.getX()+10, sprite.getY()+10);
        smoke.start();


        spark= new ParticleEffect();
        spark.load(Gdx.files.internal("spark2"), Gdx.files.internal("particles"));
        spark.start();

        isSpark=false;

        sprite.setColor(color);

    }

    @Override
    public void act(float delta) {

        this.time += delta;

        // This is saved so draw can advance the particle effects by one frame's time.
        this.Ptime = delta;

        if (Gdx.input.justTouched() && puedeSaltar && !pausePress) {


            // The normal jump pushes 22 straight up, just behind the centre of mass. With volcado
            // set, the jump pushes 15 up and 1 backward, 0.2 m ahead of centre, which also adds a
            // spin.
            if (volcado == false) {

                // The gravity scale is reset to 1 and damping to 2, so the climb is slowed and
                // soft. The falling branch further down later switches this to heavy gravity.
                body.setGravityScale(1.0f);
                body.setLinearDamping(2f);
                body.applyLinearImpulse(0, 22, body.getPosition().x - .02f, body.getPosition().y, true);

                game.manager.get("sounds/jump.wav", Sound.class).play();

            } else {

                body.setGravityScale(1.0f);
                body.setLinearDamping(2f);
                body.applyLinearImpulse(-1, 15, body.getPosition().x + .2f, body.getPosition().y, true);

                game.manager.get("sounds/jump.wav", Sound.class).play();

            }
            // Only one jump is allowed until other code sets puedeSaltar again, usually on
            // landing.
            puedeSaltar = false;
            startContador=true;


        }

        // This keeps the car between 4 and 4.5 m horizontally. It drifts forward at 0.4 m/s when
        // left of 4 and back at 0.2 m/s when right of 4.5. Inside that band, its x velocity is
        // left as it is.
        if (body.getPosition().x < 4f) {
            body.setLinearVelocity(.4f, body.getLinearVelocity().y);
        } else if (body.getPosition().x > 4.5f) body.setLinearVelocity(-.2f, body.getLinearVelocity().y);

        // While falling, gravity is 2.4 times stronger and damping is off, so the descent is
        // quicker than the damped climb.
        if (body.getLinearVelocity().y < 0) {
            body.setGravityScale(2.4f);
            body.setLinearDamping(0f);
        }


        sprite2.setRegion(wheel.getKeyFrame(time, true));

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {


        // The smoke origin moves when the car is volcado, so it stays at the exhaust side of the
        // drawn sprite.
        if (!volcado){
            smoke.setPosition(sprite.getX()+10, sprite.getY()+10);
        }else {
            smoke.setPosition(sprite.getX()+110, sprite.getY()+20);
        }


        // Particle effects advance by the delta given to draw, so Ptime decides how far they move
        // this frame.
        smoke.draw(batch, Ptime);

        //Cuerpo
        sprite.setX(body.getPosition().x * 50 - 55);
        sprite.setY(body.getPosition().y * 50 - 35);
        // Box2D angles are in radians, and 57.29578 is 180/π, which converts them to the degrees
        // that Sprite expects.
        sprite.setRotation(body.getAngle() * 57.29578f);

        //wheel.
        sprite2.setX(body.getPosition().x * 50 - 55);
        sprite2.setY(body.getPosition().y * 50 - 35);
        sprite2.setRotation(sprite.getRotation());
        sprite2.draw(batch, parentAlpha);

        //Cuerpo Blanco
        if (Global.velocidad > -2f) {
            // The plain b1 overlay is drawn only while Global.velocidad is above -2, which means
            // the world is scrolling slowly or is stopped.
            sprite3.setX(body.getPosition().x * 50 - 55);
            sprite3.setY(body.getPosition().y * 50 - 35);
            sprite3.setRotation(sprite.getRotation());
            sprite3.draw(batch);
        }

        // The tinted body is drawn last, over the wheels and overlay.
        sprite.draw(batch, parentAlpha);

        spark.setPosition(sprite.getX()+35, sprite.getY()+5);
        spark.draw(batch, Ptime);

        // While isSpark is set, the spark effect restarts every frame. Once the speed is above -2,
        // the flag clears itself. Otherwise allowCompletion lets the live particles finish without
        // spawning new ones.
        if(isSpark) {
            spark.start();

            if(Global.velocidad>-2f){isSpark=false;}

        }else {    spark.allowCompletion();}


        // Ptime is reset so a second draw before the next act does not move the particles forward
        // again.
        Ptime=0;

    }

    public void createBody() {
        BodyDef def = new BodyDef();
        // The car starts at the x=4 m point that act keeps it near.
        def.position.set(4.0f, 10.25f);

        def.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(def);

        PolygonShape shape = new PolygonShape();


        // A six-point hull about 2 m wide and 1.1 m tall, tagged "Run". It differs from the
        // "NoRun" edges that follow, which lie just outside it on the sides and roof.
        Vector2[] groundPoly = new Vector2[6];
        groundPoly[0] = new Vector2(-.8f, -.6f);
        groundPoly[1] = new Vector2(0.8f, -0.6f);
        groundPoly[2] = new Vector2(0.9f, 0);
        groundPoly[3] = new Vector2(0.35f, 0.5f);
        groundPoly[4] = new Vector2(-0.4f, 0.5f);
        groundPoly[5] = new Vector2(-1, -0.0f);

        shape.set(groundPoly);

        fixture = body.createFixture(shape, 1);
        fixture.setUserData("Run");




        EdgeShape edgeShape = new EdgeShape();

        // A right-side edge, set 0.1 to 0.2 m beyond the hull.
        edgeShape.set(1.1f,-.4f,1f,0f);

        right = body.createFixture(edgeShape, 1);
        right.setUserData("NoRun");

        edgeShape.set(1f,0,0.3f,.6f);

        rightSlope = body.createFixture(edgeShape, 1);
        rightSlope.setUserData("NoRun");


        edgeShape.set(-1.1f,-.4f,-1.05f,0f);

        left = body.createFixture(edgeShape, 1);
        left.setUserData("NoRun");

        edgeShape.set(-1.05f,0,-0.5f,.6f);

        leftSlope = body.createFixture(edgeShape, 1);
        leftSlope.setUserData("NoRun");



        // The roof edge sits 0.1 m above the hull top, from x=-0.5 to 0.3.
        edgeShape.set(-0.5f, 0.6f, 0.3f, 0.6f);
        top = body.createFixture(edgeShape, 1);
        top.setUserData("NoRun");


        // Box2D copies shapes into fixtures, so the shapes can be disposed here.
        shape.dispose();
        edgeShape.dispose();

        bodyExist=true;

    }

    public void  destroyBody(){

        // Each fixture created in createBody is destroyed here, before the body.
        body.destroyFixture(fixture);
        body.destroyFixture(right);
        body.destroyFixture(left);
        body.destroyFixture(top);
        body.destroyFixture(rightSlope);
        body.destroyFixture(leftSlope);
        world.destroyBody(body);
        body = null;

        // The particle effects are disposed here, so draw must not run after destroyBody.
        smoke.dispose();
        spark.dispose();

        bodyExist=false;

    }

}
