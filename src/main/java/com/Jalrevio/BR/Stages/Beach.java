/*
 * Runs one beach level. A Box2D world holds the car, the ground and one obstacle at a time, either
 * a ring with a coin or a row of coconuts, and these are drawn on a world stage; a second stage
 * holds the HUD, the pause button and the dialogs, and receives input. render dispatches on
 * GAME_STATUS to the running, pause or game-over handler. The running handler steps physics,
 * respawns the obstacle through crearObs once it passes x<-1, and turns crash conditions into an
 * explosion that ends the run. The contact callbacks set the shared flags, speed and coin counters
 * that the running handler reads on the next frame, so show must run before render, and hide
 * releases both stages and the world.
 */
package com.Jalrevio.BR.Stages;

import com.Jalrevio.BR.GameObjects.Aro;
import com.Jalrevio.BR.GameObjects.Auto;
import com.Jalrevio.BR.GameObjects.Coin;
import com.Jalrevio.BR.GameObjects.Dialogo;
import com.Jalrevio.BR.GameObjects.Exp;
import com.Jalrevio.BR.GameObjects.Fondo;
import com.Jalrevio.BR.GameObjects.HUD;
import com.Jalrevio.BR.GameObjects.Obstaculo;
import com.Jalrevio.BR.GameObjects.Suelo;
import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.Jalrevio.BR.Menu;
import com.Jalrevio.BR.Pantalla;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The screen is its own ContactListener, registered in show, so collision callbacks and the frame
 * loop share the same fields without any hand-off.
 */
public class Beach extends Pantalla implements ContactListener
{
    Dialogo dialogo;
    HUD hud;
    /**
     * stage holds the world actors and is drawn in pixels, 50 per Box2D meter as the explosion
     * placement shows; camStage holds HUD and UI actors and is the only input processor.
     */
    Stage stage,camStage;
    World world;
    Suelo suelo;
    Auto auto;
    Aro aro;
    Exp exp;
    /**
     * Holds the current coconut row; it is destroyed and cleared together once its last member
     * leaves the screen.
     */
    Array<Obstaculo> cocos;
    Fondo fondo;

    Image pause, play, retry, menu,coinButton;

    /**
     * etapa is 1 or 2 and is picked from the coin count; velocidad is the speed Global.velocidad
     * is reset to on landing; anguloActual is the reference angle in degrees for counting full
     * flips.
     */
    private int etapa,anguloActual,velocidad;
    /**
     * choque requests the explosion and is acted on once, while exp is null; disminuirVelocidad
     * makes each frame slow the car; flagButtons lets the game-over dialog be built a single time.
     */
    boolean choque,disminuirVelocidad, flagButtons;
    /**
     * Last contact tags seen by beginContact, holding " " when the contact was with something
     * else; gameRunning tests them for "Obstaculo" and "aro".
     */
    String obs,ar;

    /**
     * Current mode read by render; only the three constants below are handled, and any other value
     * draws nothing.
     */
    int GAME_STATUS;
    final int GAME_RUNNING=1, GAME_PAUSE=0, GAME_OVER=2;

    public Beach(MainGame game)
    {
        super(game);
    }

    @Override
    public void show()
    {
        // Base speed is -10; beginContact lowers it to -11 once more than 25 coins are held.
        velocidad=-10;
        etapa=1;
        anguloActual=0;
        choque=false;
        disminuirVelocidad=false;
        exp=null;
        // Every piece of per-run state is set here, so a run always begins clean whatever the
        // fields held before.
        actual=0;
        ultimoCoco=null;
        obs=" ";
        ar=" ";

        //CREAR OBJETOS DEL STAGE
        stage=new Stage(new FitViewport(MainGame.W,MainGame.H));
        camStage=new Stage(new FitViewport(MainGame.W,MainGame.H));
        // Gravity of -10 on y, with sleeping bodies allowed.
        world=new World(new Vector2(0,-10), true);

        fondo=new Fondo(game.manager.get("stages/beach.png",Texture.class),game.bg);
        fondo.setNubes(game);
        fondo.setPositionFondo(0,100);
        stage.addActor(fondo);
        suelo = new Suelo(world, 16, 1, 16,1, game.manager.get("stages/sueloArena.png", Texture.class), game.manager.get("stages/palmeras.png", Texture.class));
        suelo.mov=false;
        suelo.setPosTexture(0,0,0,100);
        stage.addActor(suelo);
        auto=new Auto(world,game);
        stage.addActor(auto);
        aro=new Aro(world,game);
        cocos=new Array<Obstaculo>();
        // crearObs reads suelo.body and aro, so it must come after both are built.
        crearObs();//CREO LOS OBSTACULOS
        //CREAR LOS BOTONES
        float anc=80;
        pause=new Image(game.manager.get("ui/pause.png",Texture.class));
        pause.setOrigin(Align.center);
        // The pause button sits near the top edge, 1.2 of its own heights below it.
        pause.setPosition(380,MainGame.H-pause.getHeight()*1.2f);
        play=new Image(game.manager.get("ui/play.png",Texture.class));
        play.setSize(anc,anc);
        play.setOrigin(Align.center);
        retry=new Image(game.manager.get("ui/retry.png",Texture.class));
        retry.setSize(anc,anc);
        retry.setOrigin(Align.center);
        menu=new Image(game.manager.get("ui/menu.png",Texture.class));
        menu.setSize(anc,anc);
        menu.setOrigin(Align.center);
        coinButton = new Image(game.manager.get("stages/c1.png",Texture.class));
        coinButton.setOrigin(Align.center);
        // A null dialogo means no dialog is open.
        dialogo=null;
        hud=new HUD(game.font,game,game.manager.get("sounds/cont.wav",Sound.class));


        camStage.addActor(hud);
        camStage.addActor(pause);
        //AGREGAR ENTRADA
        Gdx.input.setInputProcessor(camStage);
        world.setContactListener(this);

        //ESTADO INICIAL DEL JUEGO
        GAME_STATUS=GAME_RUNNING;
        //INICIAR EFECTOS VISUALES
        stage.getRoot().getColor().a=0;
        // Both roots start fully transparent and fade in over 0.2 seconds.
        camStage.getRoot().getColor().a=0;
        stage.addAction(Actions.fadeIn(0.2f));
        camStage.addAction(Actions.fadeIn(0.2f));
        //INICIAR EFECTOS DE SONIDOS Y MUSICA

        game.manager.get("sounds/music.mp3", Music.class).setLooping(true);
        game.manager.get("sounds/music.mp3", Music.class).play();
        game.manager.get("sounds/run.wav", Music.class).play();
        game.manager.get("sounds/run.wav", Music.class).setLooping(true);

        // Attaches the button listeners; it needs every button created above.
        entrada();
        game.adHandler.showAds(false);
    }

    @Override
    public void render(float delta)
    {
        // The game-over and pause handlers act only on camStage, so world physics and stage actors
        // are frozen outside GAME_RUNNING.
        switch (GAME_STATUS)
        {
            case GAME_RUNNING:
                gameRunning(delta);
                break;
            case GAME_PAUSE:
                gamePause(delta);
                break;
            case GAME_OVER:
                gameOver(delta);
                break;
        }
    }

    @Override
    public void hide()
    {
        // Bodies are destroyed while the world still exists; world.dispose comes last among the
        // physics calls.
        stage.dispose();
        if(auto!=null&&auto.body!=null)
            auto.destroyBody();
        if(aro.body!=null)
            aro.destroyBody();
        if(coin!=null&&coin.body!=null)
            coin.destroyBody();
        for(Obstaculo coc:cocos)
            if(coc.body!=null)
                coc.destroyBody();
        hud.remove();
        camStage.dispose();
        suelo.destroyBody();
        world.dispose();
        game.manager.get("sounds/music.mp3", Music.class).stop();
        game.manager.get("sounds/run.wav", Music.class).stop();
    }

    @Override
    public void pause()
    {
        // The dialog is opened only from the running state, so a pause while already paused or
        // over just silences the music and never stacks a second dialog.
        if(GAME_STATUS==GAME_RUNNING)
        {
            GAME_STATUS=GAME_PAUSE;
            dialogo=new Dialogo(camStage,game.font,game.diagBg);
            dialogo.addBoton(play,100,90);
            dialogo.addBoton(menu,280,90);
            dialogo.addTexto("P A U S E",190,280);
            camStage.addActor(dialogo);
            dialogo.mostrar(1);
        }
        game.manager.get("sounds/music.mp3", Music.class).pause();
        game.manager.get("sounds/run.wav", Music.class).pause();
    }

    //CREAR DIFERENTES OBSTACULOS
    int actual=0;
    Obstaculo ultimoCoco=null;
    Coin coin=null;
    /**
     * Spawns the next obstacle at x=18 meters. t is drawn from 1..3 at etapa 1, giving a ring two
     * times in three, and from 1..2 at etapa 2, giving a ring half the time.
     */
    public void crearObs()
    {
        int t;
        t=MathUtils.random(1,etapa==2?2:3);
        Obstaculo coc;
        // Coconuts start one meter above the ground body's center, and each is placed another half
        // meter higher.
        float posIniX=18,posY=suelo.body.getPosition().y+1;
        String user;
        Texture aroTex,aroTex1,aroTex2;
        // At etapa 2 the ring carries the tag "AroExp", which beginContact treats as a crash when
        // hit faster than -4.
        if(etapa==2)
        {
            user="AroExp";
            aroTex=game.manager.get("stages/aroRp.png",Texture.class);
            aroTex1=game.manager.get("stages/AroRp1.png",Texture.class);
            aroTex2=game.manager.get("stages/AroRp2.png",Texture.class);
        }
        else
        {
            user="Aro";
            aroTex=game.manager.get("stages/arop.png",Texture.class);
            aroTex1=game.manager.get("stages/Arop1.png",Texture.class);
            aroTex2=game.manager.get("stages/Arop2.png",Texture.class);
        }
        switch (t)
        {
            case 1://ARO
                aro.createBody(posIniX,suelo.body.getPosition().y+4.5f,2,user);
                aro.setTexture(aroTex,aroTex1,aroTex2);
                // The car is removed and added again after the ring and coin, so it is drawn on
                // top of them.
                auto.remove();
                stage.addActor(aro);
                // The coin spawns at the ring's center so it is collected by passing through the
                // ring.
                coin=new Coin(world,aro.body.getPosition().x,aro.body.getPosition().y,game);
                stage.addActor(coin);
                stage.addActor(auto);
                actual=1;
                break;
            case 2://COCOS
                // MathUtils.random is inclusive, so the row has 3 or 4 coconuts at etapa 1 and 4
                // or 5 at etapa 2; at 1.8 m spacing a row of 4 spans x 18 to 23.4.
                int cont=etapa==2?5:4;
                int num=MathUtils.random(etapa==2?4:3,cont);
                for(int i=0;i<num;i++)
                {
                    coc=new Obstaculo(world,posIniX,posY+0.5f,game.manager.get("stages/cocos.png",Texture.class));
                    cocos.add(coc);
                    stage.addActor(coc);
                    posIniX+=1.8f;
                    // The last coconut created is the rightmost one, so gameRunning waits for it
                    // before respawning.
                    if(i==num-1)
                        ultimoCoco=coc;
                }
                actual=2;
                break;
            case 3://ARO
                // Same as case 1 except for the third argument to createBody.
                aro.createBody(posIniX,suelo.body.getPosition().y+4.5f,3,user);
                aro.setTexture(aroTex,aroTex1,aroTex2);
                auto.remove();
                stage.addActor(aro);
                coin=new Coin(world,aro.body.getPosition().x,aro.body.getPosition().y,game);
                stage.addActor(coin);
                stage.addActor(auto);
                actual=1;
                break;
        }
    }

    @Override
    public void beginContact(Contact contact)
    {
        // The car's fixtures carry the tags "NoRun" and "Run"; each block finds which side is the
        // car and calls the other fixture fixB.
        Fixture a=contact.getFixtureA(),b=contact.getFixtureB();

        if (a.getUserData()=="NoRun"||b.getUserData()=="NoRun")
        {
            Fixture fixA=a.getUserData()=="NoRun"?a:b,fixB=fixA==a?b:a;
            auto.isSpark=true;
            if(fixB.getUserData()=="Obstaculo")
            {
                // Hitting a coconut crashes only if its center is more than half a meter ahead of
                // the car and the speed is below -4; at -10 it crashes, at -3 it doesn't.
                if (auto.body.getPosition().x+0.5f < fixB.getBody().getPosition().x&&Global.velocidad< -4)
                    choque = true;
                obs="Obstaculo";
            }
            else obs=" ";
            if(fixB.getUserData()=="Suelo")
            {
                auto.puedeSaltar=true;
                // Touching the ground with the NoRun fixture starts the slowdown; from -10 at 0.1
                // per frame the car stops after about 100 frames.
                disminuirVelocidad=true;
            }
            if(fixB.getUserData()=="Aro")
                ar="aro";
            else
                ar=" ";

            if(fixB.getUserData()=="AroExp"&&Global.velocidad< -4)
                choque=true;

            boolean sonidito=true;

            // A coin contact suppresses the break sound and sparks, and it adds score only while
            // the HUD has not already caught this coin.
            if(fixB.getUserData()=="Coin")
            {
                sonidito=false;
                auto.isSpark=false;
                coin.isTouch=true;
                if(!hud.catchCoin)
                {
                    hud.setPuntuacionAumento(10);
                    hud.setPuntuacionCoin(1);
                    hud.mostrarAumento(true, coin.getX()-40, coin.getY()+60);
                    game.manager.get("sounds/coin.wav",Sound.class).play();
                }
                // etapa becomes 2 from the 13th coin and the speed becomes -11 from the 26th, so
                // both take effect at the next crearObs or landing.
                etapa=hud.getPuntuacionCoin()>12?2:1;
                velocidad= hud.getPuntuacionCoin()>25?-11:-10;
            }
            // Every other contact plays the break sound, which is not restarted while it is
            // already playing.
            if(sonidito&&!game.manager.get("sounds/break.wav",Music.class).isPlaying())
                game.manager.get("sounds/break.wav",Music.class).play();
        }
        // A Run contact clears sparks, the slowdown and the flipped flag; landing on the ground or
        // a coconut restores the stored speed and stops any countdown.
        if (a.getUserData()=="Run"||b.getUserData()=="Run")
        {
            Fixture fixA=a.getUserData()=="Run"?a:b,fixB=fixA==a?b:a;
            auto.isSpark=false;
            disminuirVelocidad=false;
            auto.volcado=false;

            if(fixB.getUserData()=="Suelo"||fixB.getUserData()=="Obstaculo")
            {
                Global.velocidad=velocidad;
                auto.puedeSaltar=true;
                hud.stopConteo();
            }

            if(fixB.getUserData()=="AroExp"&&Global.velocidad< -4)
            {
                hud.stopConteo();
                choque=true;
            }

            // Both branches stop the countdown; only the tag written to ar differs.
            if(fixB.getUserData()=="Aro")
            {
                hud.stopConteo();
                ar="aro";
            }
            else
            {
                hud.stopConteo();
                ar=" ";
            }

            boolean sonidito=true;

            if(fixB.getUserData()=="Coin")
            {
                coin.isTouch=true;
                sonidito=false;
                if(!hud.catchCoin)
                {
                    hud.setPuntuacionAumento(10);
                    hud.setPuntuacionCoin(1);
                    hud.mostrarAumento(true, coin.getX()-40, coin.getY()+60);
                    game.manager.get("sounds/coin.wav",Sound.class).play();
                }

                etapa=hud.getPuntuacionCoin()>12?2:1;
                velocidad= hud.getPuntuacionCoin()>25?-11:-10;
            }

            if (sonidito&&!game.manager.get("sounds/break.wav",Music.class).isPlaying())
                game.manager.get("sounds/break.wav",Music.class).play();
        }
    }

    @Override
    public void endContact(Contact contact)
    {
        // Any contact of either car fixture ending clears puedeSaltar; preSolve sets it again on
        // every step while another contact persists.
        Fixture a=contact.getFixtureA(),b=contact.getFixtureB();
        if (a.getUserData()=="NoRun"||b.getUserData()=="NoRun"||a.getUserData()=="Run"||b.getUserData()=="Run")
            auto.puedeSaltar=false;
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold)
    {
        // Runs each step for touching pairs, so the car can jump for as long as either of its
        // fixtures touches something.
        Fixture a=contact.getFixtureA(),b=contact.getFixtureB();

        if (a.getUserData()=="NoRun"||b.getUserData()=="NoRun")
            auto.puedeSaltar=true;
        if(a.getUserData()=="Run"||b.getUserData()=="Run")
            auto.puedeSaltar=true;
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {

    }

    /**
     * Acts both stages, steps physics, then checks obstacle recycling, the slowdown and the crash
     * rules before drawing; the crash checks see the flags set by this step's contacts.
     */
    public void gameRunning(float delta)
    {
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

        camStage.act();
        stage.act();

        // Uses the frame delta with 6 velocity and 2 position iterations.
        world.step(delta,6,2);
        hud.pausa=false;

        if(actual==1)
        {
            if(aro.body.getPosition().x<-1)
            {
                // The ring body is reused by the next createBody, while the coin is dropped and
                // replaced with a new one.
                aro.destroyBody();
                aro.nullTexture();
                coin.destroyBody();
                coin.remove();
                coin=null;
                crearObs();
            }
        }
        else
        {
            if(ultimoCoco.body.getPosition().x<-1)
            {
                for(Obstaculo coco:cocos)
                    coco.destroyBody();
                cocos.clear();
                ultimoCoco=null;
                crearObs();
            }
        }

        if(disminuirVelocidad)
        {
            // Speed rises by 0.1 per frame toward zero, for example -10 to -9.9.
            if (Global.velocidad<0)
                Global.velocidad += 0.1f;
            else
            {
                Global.velocidad=0;
                auto.volcado=true;
                // Once stopped, the countdown is shown once at 400,240, and never after an
                // explosion.
                if(!hud.conteoBol&&exp==null)
                    hud.mostrarConteo(true,400,240);
                // If the countdown finishes without a landing resetting it, the run ends in a
                // crash.
                if(hud.endConteo)
                {
                    choque=true;
                    hud.conteoBol=false;
                }
            }
        }

        // Pressed against a coconut with zero speed counts as a crash.
        if(obs=="Obstaculo"&&Global.velocidad==0)
            choque=true;

        // Falling off the left edge or below y=0 counts as a crash.
        if(!choque&&(auto.body.getPosition().x<0||auto.body.getPosition().y<0))
            choque=true;

        // Moving faster than -6 while the last contact was with the ring counts as a crash.
        if(exp==null&&ar=="aro"&&auto.body.getLinearVelocity().x<-6)
            choque=true;

        if(choque&&exp==null)
        {
            // Box2D meters are turned into stage pixels by multiplying by 50.
            exp=new Exp(game, auto.body.getPosition().x*50, auto.body.getPosition().y*50);
            auto.destroyBody();
            auto.remove();
            stage.addActor(exp);
            Global.velocidad=0;
            hud.stopConteo();
            game.manager.get("sounds/explosion.wav", Sound.class).play();
            game.manager.get("sounds/run.wav", Music.class).stop();
        }

        // Once the explosion animation ends, the run is over: the best score is saved if beaten,
        // and the coins from this run are always added to the saved total.
        if(exp!=null&&exp.expEnd())
        {
            exp.remove();
            GAME_STATUS=GAME_OVER;
            if(hud.getPuntuacion()>game.scoreB)
            {
                game.pref.putInteger("scoreB", hud.getPuntuacion());
                game.pref.flush();
                game.scoreB=hud.getPuntuacion();
            }
            game.coin+=hud.getPuntuacionCoin();
            game.pref.putInteger("coin",game.coin);
            game.pref.flush();

            // Tells gameOver to build its dialog on a later frame.
            flagButtons=true;
            game.adHandler.showAds(true);
            game.adHandler.showInt();
        }

        // A full flip adds 360 points and shows the badge at the car's pixel position.
        if(exp==null&&jump360())
        {
            hud.mostrar360(true,auto.body.getPosition().x*50,auto.body.getPosition().y*50);
            hud.setPuntuacionAumento(360);//PUNTAJE POR SALTO Y ACROBACIAS
        }

        stage.draw();
        // The ring's second texture is drawn after the stage, so it appears in front of the car,
        // and it fades with the stage alpha.
        aro.drawT2(stage.getBatch(),stage.getRoot().getColor().a);
        camStage.draw();
    }

    public void gamePause(float delta)
    {
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        camStage.act();
        // A button that changed the screen has had both stages disposed by hide.
        if(game.getScreen()!=this) return;
        // The world stage copies camStage's alpha so that a fade-out started from the menu dims
        // both layers.
        stage.getRoot().getColor().a=camStage.getRoot().getColor().a;
        hud.pausa=true;

        stage.draw();
        aro.drawT2(stage.getBatch(),stage.getRoot().getColor().a);
        camStage.draw();
    }

    public void gameOver(float delta)
    {
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        camStage.act();
        if(game.getScreen()!=this) return;
        stage.getRoot().getColor().a=camStage.getRoot().getColor().a;

        // The game-over dialog is built only while the ad handler reports no interstitial loaded;
        // until then the frame is drawn without it.
        if(!game.adHandler.isIntLoaded())
        {
            if (flagButtons)
            {
                flagButtons = false;
                dialogo = new Dialogo(camStage, game.font, game.diagBg);
                dialogo.addBoton(menu, 100, 60);
                dialogo.addBoton(retry, 280, 60);
                // The record shown is game.scoreB, which gameRunning has already raised when this
                // run beat it.
                dialogo.addTexto("Score : " + hud.getPuntuacion() + "\nRecord : " + game.scoreB, 140, 300);
                dialogo.addBoton(coinButton, 170, 160);
                dialogo.addTexto("x" + game.coin, 230, 210);
                camStage.addActor(dialogo);
                dialogo.mostrar(1);
            }
        }

        stage.draw();
        aro.drawT2(stage.getBatch(),stage.getRoot().getColor().a);
        camStage.draw();
    }

    /**
     * Wires the pause, retry, play and menu buttons. Each disables itself on touchDown and enables
     * itself again after its scale-back action, which blocks double taps.
     */
    public void entrada()
    {
        pause.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Pausing is ignored once the explosion has started; the button stays disabled
                // until the dialog is opened.
                if(GAME_STATUS==GAME_RUNNING&&exp==null)
                {
                    pause.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                    game.manager.get("sounds/click.mp3", Sound.class).play();
                    auto.pausePress=true;
                    game.manager.get("sounds/run.wav", Music.class).pause();
                    game.manager.get("sounds/music.mp3", Music.class).pause();
                    pause.setTouchable(Touchable.disabled);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                if(GAME_STATUS==GAME_RUNNING&&exp==null)
                    pause.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run()
                        {
                            auto.pausePress=false;
                            GAME_STATUS=GAME_PAUSE;
                            dialogo=new Dialogo(camStage,game.font,game.diagBg);
                            dialogo.addBoton(play,100,90);
                            dialogo.addBoton(menu,280,90);
                            dialogo.addTexto("P A U S E",190,280);
                            camStage.addActor(dialogo);
                            dialogo.mostrar(1);
                            pause.setTouchable(Touchable.enabled);
                        }
                    })));
            }
        });
        retry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                retry.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                retry.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                retry.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        retry.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo = null;
                        // A fresh Beach is created for the retry; libGDX's setScreen calls hide on
                        // this one, which disposes its stages and world.
                        game.setScreen(new Beach(game));
                    }
                })));
            }
        });
        play.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                play.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                play.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                play.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        play.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo = null;
                        // The engine loop resumes only if the car has not exploded.
                        if(exp==null)
                            game.manager.get("sounds/run.wav", Music.class).play();
                        game.manager.get("sounds/music.mp3", Music.class).play();
                        GAME_STATUS=GAME_RUNNING;
                    }
                })));
            }
        });
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                menu.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                menu.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                menu.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        menu.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo = null;
                        // The screen changes only after camStage fades out, and the world stage
                        // copies that alpha during the fade.
                        camStage.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run()
                            {
                                game.setScreen(new Menu(game));
                            }
                        })));
                    }
                })));
            }
        });
    }

    /**
     * Detects a full rotation from the body angle in degrees, rounded up. With anguloActual 0, an
     * angle of 361 returns true and moves the reference to 360; backwards the limit is 5 degrees
     * looser, so -356 returns true and moves the reference to -360.
     */
    public boolean jump360()
    {
        boolean jumped=true;
        int angulo=MathUtils.ceil(auto.body.getAngle()* MathUtils.radiansToDegrees);//SACAR ANGULO ACTUAL
        if(angulo>anguloActual+360)//SI ANGULO > ANG ACTUAL + 360
            anguloActual+=360;//AÑADIR AL ANGULO 360
        else if(angulo<anguloActual-360+5)
            anguloActual-=360;
        else jumped=false;//NO HUBO SALTO
        // Each call can report at most one flip, because the reference moves by 360 once.
        return jumped;
    }
}
