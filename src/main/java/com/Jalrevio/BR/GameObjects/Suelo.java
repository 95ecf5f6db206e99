/*
 * Ground segment drawn as two texture layers, a front layer at the actor position and a back layer
 * at texX, texY, with a kinematic Box2D box fixture tagged "Suelo". With mov true the body slides
 * at Global.velocidad and act copies the body's pixel displacement since the last call onto both
 * layers. With mov false the body is left alone, the layers scroll by delta with the back one at
 * half speed, each wraps at -800, and draw adds a second copy 800 pixels to the right to tile
 * them. It also holds references to one Coin and one Obstaculo.
 */
package com.Jalrevio.BR.GameObjects;

import com.Jalrevio.BR.Global;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Suelo extends Actor {


    public Body body=null;
    private Fixture fixture;
    private World world;
    private float bodyX,bodyY,bodyW,bodyH;
    /**
     * pasX holds the body x in pixels from the previous act, the baseline for the next
     * displacement.
     */
    float pasX,pasY;
    Texture textura;



    public boolean mov;
    Sprite spriteS,spriteT,spriteS2,spriteT2;

    Texture suelo;
    
    float texX,texY;

    Coin coin;
    Obstaculo obstaculo;


    public Suelo(World w, float x, float y, float w1, float h, Texture textureS, Texture textureT){

        world=w;
        bodyX=x;
        bodyY=y;
        bodyW=w1;
        bodyH=h;

        // World units times 50 give pixels, the same scale used for drawing.
        pasX=x*50;
        pasY=y*50;

        createBody();


        suelo=textureS;
        textura=textureT;

        coin=null;
        obstaculo=null;
        mov=true;

        spriteS=new Sprite(textureS);
        spriteT=new Sprite(textureT);

        spriteS2=new Sprite(textureS);
        spriteT2=new Sprite(textureT);

    }

    @Override
    public void act(float delta) {

        if (mov==true){
            body.setLinearVelocity(Global.velocidad,0);
            // Example: pasX 500 with the body now at 9.9 gives 495 - 500 = -5, so both layers move
            // 5 pixels left and pasX becomes 495.
            setX(getX() + (body.getPosition().x * 50-pasX));

            texX+=body.getPosition().x * 50-pasX;
            pasX=body.getPosition().x*50;
        }
        else{
            // Without the body, speed turns into pixels directly: velocidad -4 at delta 0.016
            // moves the front layer -3.2 and the back layer -1.6.
            setX(getX()+(Global.velocidad*delta*50));
            texX+=(Global.velocidad/2)*delta*50;


            // Resetting to 0 at -800 lines up with the copy drawn 800 to the right, so the tiling
            // continues without a jump.
            if (getX() <=-800){
                setX(0);
            }
            if(texX<=-800){
                texX=0;
            }
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
            // Back layer first so the front layer covers it.
            spriteT.setPosition(texX,texY);
            spriteT.draw(batch,parentAlpha);

            spriteS.setPosition(getX(),getY());
            spriteS.draw(batch,parentAlpha);

        if (mov==false) {
            spriteT2.setPosition(spriteT.getX()+800, texY);
            spriteT2.draw(batch, parentAlpha);
            
            float dif = spriteT2.getX()-spriteT.getX();
            // Prints to standard output whenever the gap between the copies is not exactly 800.
            if (dif != 800)
                System.out.println("DIF T :" + dif);

            spriteS2.setPosition(spriteS.getX()+800, getY());
            spriteS2.draw(batch, parentAlpha);
            
            dif = spriteS2.getX()-spriteS.getX();
            if (dif != 800)
                System.out.println("DIF S:" + dif);
        }
    }

    public void createBody(){
        BodyDef bodyDef=new BodyDef();
        bodyDef.position.set(bodyX,bodyY);
        bodyDef.type= BodyDef.BodyType.KinematicBody;

        body=world.createBody(bodyDef);
        PolygonShape shape=new PolygonShape();
        // setAsBox takes half sizes, so the box is 2*bodyW by 2*bodyH world units.
        shape.setAsBox(bodyW,bodyH);
        fixture=body.createFixture(shape,1.0f);
        fixture.setUserData("Suelo");

        shape.dispose();
    }
    /**
     * Places both layers; texY is only set here and otherwise stays 0.
     */
    public void setPosTexture(float x,float y,float tx,float ty){
        setX(x);
        setY(y);
        texX=tx;
        texY=ty;

    }
    /**
     * Does not remove the actor; nulling body makes repeat calls do nothing.
     */
    public void destroyBody(){
        if(body!=null){
            body.destroyFixture(fixture);
            world.destroyBody(body);
            body=null;
        }
    }

    /**
     * Coin and Obstaculo are kept only as references for callers; this class neither draws nor
     * moves them.
     */
    public void setCoin(Coin c){

        coin=c;
    }
    public Coin getCoin(){

        return  coin;
    }
    public void setObstaculo(Obstaculo ob){
        obstaculo=ob;
    }
    public Obstaculo getObstaculo(){
        return obstaculo;
    }

}
