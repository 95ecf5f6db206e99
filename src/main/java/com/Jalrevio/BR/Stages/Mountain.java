/*
 * Runs one endless-runner level on a Box2D world. show builds the ground, car, first coin, HUD and
 * buttons, and render then sends each frame to gameRunning, gamePause or gameOver according to
 * GAME_STATUS. While running, the world steps and the ContactListener callbacks set flags such as
 * choque, disminuirVelocidad and puedeSaltar, which gameRunning reads after the step. Ground
 * segments that scroll past the left edge are destroyed and replaced through crearSueloAleatorio.
 * A crash spawns an explosion, and when it ends the record and coin total are saved to preferences
 * and gameOver shows the end dialog. The world actors live on stage; the HUD and dialogs live on
 * camStage, which alone receives input and whose alpha is copied onto stage while paused or over.
 */
package com.Jalrevio.BR.Stages;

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
import com.badlogic.gdx.graphics.GL20;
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

public class Mountain extends Pantalla implements ContactListener {

    /**
     * Physics world created in show and disposed in hide or dispose; every Suelo, Coin and the car
     * body belong to it, so they must be destroyed before it is disposed.
     */
    private World world;

    Fondo fondo;

    /**
     * Holds the scrolling world actors (background, segments, coins, car, explosion); camStage
     * draws on top of it and carries the HUD, pause button and dialogs.
     */
    private Stage stage;
    private Stage camStage;

    private Auto auto;
    Exp exp;
    /**
     * Threshold on body x past which a segment is recycled: Global.sMediano while the wide initial
     * segment is first in line, then Global.sMini after the first removal, since every later
     * segment is built with sMini.
     */
    private float sueloW = Global.sMediano;
    /**
     * Height passed for the first random segment, matching the initial segment so the run starts
     * level.
     */
    private float sueloH = 2;
    /**
     * Every live coin; segment recycling and contact handling find a coin here by identity.
     */
    Array<Coin> coin;


    //  Obstaculos
    Array<Obstaculo> stone;


    /**
     * Set when the explosion ends and cleared when gameOver builds its dialog, so that dialog is
     * built once.
     */
    boolean flagButtons;
    /**
     * Raised by the recycling loop and consumed in the same frame to append one replacement
     * segment.
     */
    private boolean crearSuelo;
    private int sueloActual;

    Image coinButton;

    Dialogo dialogo;
    HUD hud;
    /**
     * Values of GAME_STATUS that render switches on.
     */
    final int GAME_RUNNING = 1, GAME_PAUSE = 0, GAME_OVER = 2;
    int GAME_STATUS;


    Image play, retry, menu, pause;

    private Array<Suelo> suelo;
    /**
     * Incremented by every crearSueloAleatorio call and reset when a coin is placed, so a coin
     * lands on every third new segment.
     */
    int coinContador;
    /**
     * True until the first random segment is built, which takes the spacing of the wider initial
     * segment.
     */
    boolean start;
    /**
     * At 1 every new segment stays at height 2; it becomes 2 once more than four coins are
     * collected, which lets heights vary between 1 and 3.
     */
    int etapa;
    /**
     * Set when the car lands on its roof ("NoRun" touching ground); makes gameRunning bleed speed
     * and then start the countdown.
     */
    boolean disminuirVelocidad = false;

    boolean isExp;
    boolean endExp;
    /**
     * Angle in degrees, always a multiple of 360, from which the next full flip is measured.
     */
    int anguloActual;
    /**
     * Crash flag; once true, gameRunning replaces the car with an explosion.
     */
    boolean choque;

    public Mountain(final MainGame game) {
        super(game);

    }


    /**
     * Resets every per-run field because show runs each time this screen becomes active, then
     * builds the world, actors, buttons and audio.
     */
    @Override
    public void show() {

        isExp = false;
        endExp = false;
        etapa = 1;
        sueloW = Global.sMediano;
        start = true;
        disminuirVelocidad = false;
        exp = null;
        coin = null;
        anguloActual = 0;
        choque = false;
        suelo = new Array<Suelo>();
        stone = new Array<Obstaculo>();

        coin = new Array<Coin>();
        camStage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        // Gravity of -10 on y; the second argument lets idle bodies sleep.
        world = new World(new Vector2(0, -10), true);

        //  Movimiento de Fondo

        fondo = new Fondo(game.manager.get("stages/mountainB.png", Texture.class), game.bg);
        fondo.setNubes(game);
        stage.addActor(fondo);


        //  Auto
        auto = new Auto(world, game);

        //  Suelo Inicial
        Suelo ini = new Suelo(world, sueloW / 2, 2, sueloW / 2, 2,
                game.manager.get("stages/cliff.png", Texture.class), game.manager.get("stages/m.png", Texture.class));
        // Positions are multiplied by 50 to turn world units into stage pixels; the -750 offset
        // aligns the wide initial texture with its body.
        ini.setPosTexture(ini.body.getPosition().x * 50 - 750,
                -100, ini.body.getPosition().x * 50 - 750, 200);

        suelo.add(ini);

        //  Creacion de Suelo
        for (int i = 0; i < 2; i++) {
            // Two segments ahead of the car; the first takes the start path in
            // crearSueloAleatorio, and both calls raise coinContador to 2, so the first recycled
            // segment gets a coin.
            suelo.add(crearSueloAleatorio());
        }
        for (Suelo piso : suelo) {
            stage.addActor(piso);
            //  Monedas Iniciales
            if (suelo.indexOf(piso, true) == 0) {
                // Only the initial segment (index 0) gets a coin here, placed at twice the body y
                // plus 0.5.
                Coin coin2 = new Coin(world, piso.body.getPosition().x, piso.body.getPosition().y * 2 + 0.5f, game);
                piso.setCoin(coin2);
                coin.add(coin2);
                stage.addActor(coin2);
            }

        }

        //  Botones
        float sz = 80;
        pause = new Image(game.manager.get("ui/pause.png", Texture.class));
        pause.setOrigin(Align.center);
        pause.setPosition(380, MainGame.H - pause.getHeight() * 1.2f);

        play = new Image(game.manager.get("ui/play.png", Texture.class));
        play.setSize(sz, sz);
        play.setOrigin(Align.center);

        retry = new Image(game.manager.get("ui/retry.png", Texture.class));
        retry.setSize(sz, sz);
        retry.setOrigin(Align.center);

        menu = new Image(game.manager.get("ui/menu.png", Texture.class));
        menu.setSize(sz, sz);
        menu.setOrigin(Align.center);

        coinButton = new Image(game.manager.get("stages/c1.png", Texture.class));
        coinButton.setOrigin(Align.center);

        dialogo = null;

        hud = new HUD(game.font, game, game.manager.get("sounds/cont.wav", Sound.class));
        camStage.addActor(hud);

        camStage.addActor(pause);

        crearSuelo = false;
        sueloActual = 0;


        stage.addActor(auto);
        // Routes beginContact, endContact, preSolve and postSolve of this world to this screen.
        world.setContactListener(this);

        // Only camStage receives touches, so the pause button and dialog buttons are the input
        // targets.
        Gdx.input.setInputProcessor(camStage);

        GAME_STATUS = GAME_RUNNING;

        //  Transiciones
        stage.getRoot().getColor().a = 0f;
        // Both roots start transparent and fade in over 0.2 s.
        camStage.getRoot().getColor().a = 0f;
        stage.addAction(Actions.fadeIn(0.2f));
        camStage.addAction(Actions.fadeIn(0.2f));

        //   Listener a Botones;
        entrada();

        //  Musica
        game.manager.get("sounds/music.mp3", Music.class).setLooping(true);
        game.manager.get("sounds/music.mp3", Music.class).play();


        game.manager.get("sounds/run.wav", Music.class).play();
        game.manager.get("sounds/run.wav", Music.class).setLooping(true);

        // Ads are hidden during play and shown again after the explosion ends.
        game.adHandler.showAds(false);
    }

    @Override
    public void render(float delta) {
        // Only one of the three handlers runs per frame; each clears the screen and draws both
        // stages itself.
        switch (GAME_STATUS) {
            case GAME_PAUSE:
                gamePause(delta);
                break;
            case GAME_RUNNING:
                gameRunning(delta);
                break;
            case GAME_OVER:
                gameOver(delta);
                break;
        }
    }

    @Override
    public void hide() {
        // Bodies go before world.dispose; the car body is destroyed only if bodyExist is still
        // set, since a crash has already destroyed it.
        auto.remove();
        for (Suelo piso : suelo) {
            piso.destroyBody();
        }
        for (Obstaculo aux : stone) {
            aux.destroyBody();
        }
        for (Coin aux : coin) {
            aux.destroyBody();

            aux.particula.dispose();
        }

        if (auto.bodyExist) auto.destroyBody();

        hud.remove();
        world.dispose();
        camStage.dispose();
        stage.dispose();
        game.manager.get("sounds/music.mp3", Music.class).stop();

        game.manager.get("sounds/run.wav", Music.class).stop();
    }

    @Override
    public void pause() {

        // Only a running game opens the pause dialog, so a second pause while paused or over does
        // not stack dialogs; the music is paused in every case.
        if (GAME_STATUS == GAME_RUNNING) {
            GAME_STATUS = GAME_PAUSE;
            dialogo = new Dialogo(camStage, game.font, game.diagBg);
            dialogo.addBoton(play, 100, 90);
            dialogo.addBoton(menu, 280, 90);
            dialogo.addTexto("P A U S E", 190, 280);
            camStage.addActor(dialogo);
            dialogo.mostrar(1);

        }
        game.manager.get("sounds/music.mp3", Music.class).pause();
        game.manager.get("sounds/run.wav", Music.class).pause();

    }


    @Override
    public void dispose() {
        // Same teardown as hide.
        auto.remove();
        for (Suelo piso : suelo) {
            piso.destroyBody();
        }
        for (Obstaculo aux : stone) {
            aux.destroyBody();
        }
        for (Coin aux : coin) {
            aux.destroyBody();

            aux.particula.dispose();
        }

        if (auto.bodyExist) auto.destroyBody();

        hud.remove();
        world.dispose();
        camStage.dispose();
        stage.dispose();
        game.manager.get("sounds/music.mp3", Music.class).stop();
        game.manager.get("sounds/run.wav", Music.class).stop();

    }


    /**
     * Builds the next segment to the right of the last one in suelo. The height depends on etapa
     * and the last segment's y, and the gap widens or narrows with the step. It does not add the
     * segment to suelo or stage.
     */
    public Suelo crearSueloAleatorio() {

        // Inclusive range, so 0, 1 and 2 are equally likely.
        int rand = MathUtils.random(0, 2);
        float y = 2, separacion = 9;
        coinContador++;
        // In etapa 1 the defaults y = 2 and gap 9 are kept, so the track stays flat.
        if (etapa != 1) {

            // From height 2: up to 3 with gap 7, down to 1 with gap 4, or level with gap 9. The
            // exact float comparisons work because every segment is built at 1, 2 or 3.
            if (suelo.get(suelo.size - 1).body.getPosition().y == 2) {
                switch (rand) {
                    case 0:
                        y = suelo.get(suelo.size - 1).body.getPosition().y + 1;
                        separacion = 7;
                        break;
                    case 1:
                        y = suelo.get(suelo.size - 1).body.getPosition().y - 1;
                        separacion = 4;
                        break;
                    case 2:
                        y = suelo.get(suelo.size - 1).body.getPosition().y;
                        separacion = 9;
                        break;
                }
            } else if (suelo.get(suelo.size - 1).body.getPosition().y == 1) {
                switch (rand) {
                    case 0:
                        y = suelo.get(suelo.size - 1).body.getPosition().y + 1;
                        separacion = 7;
                        break;
                    case 1:
                        y = suelo.get(suelo.size - 1).body.getPosition().y + 1;
                        separacion = 7;
                        break;
                    case 2:
                        y = suelo.get(suelo.size - 1).body.getPosition().y;
                        separacion = 9;
                        break;
                }

            } else if (suelo.get(suelo.size - 1).body.getPosition().y == 3) {
                switch (rand) {
                    case 0:
                        y = suelo.get(suelo.size - 1).body.getPosition().y - 1;
                        separacion = 4;
                        break;
                    case 1:
                        y = suelo.get(suelo.size - 1).body.getPosition().y - 2;
                        separacion = 5;
                        break;
                    case 2:
                        y = suelo.get(suelo.size - 1).body.getPosition().y;
                        separacion = 9;
                        break;
                }

            }
        }
        Suelo temp;
        // The first random segment follows the wider initial one, so its x offset adds half of
        // sMini and half of sMediano to the gap.
        if (start) {
            temp = new Suelo(world, suelo.get(suelo.size - 1).body.getPosition().x +
                    ((Global.sMini / 2) + (Global.sMediano / 2)) + separacion,
                    sueloH, Global.sMini / 2, sueloH, game.manager.get("stages/Mountain.png", Texture.class)
                    , game.manager.get("stages/m.png", Texture.class));

            temp.setPosTexture(temp.body.getPosition().x * 50 - 100, -100,
                    temp.body.getPosition().x * 50 - 100, 200);
            start = false;

        } else {

            // Later segments sit sMini plus the gap to the right of the last body x, at height y.
            temp = new Suelo(world, Global.sMini + suelo.get(suelo.size - 1).body.getPosition().x + separacion,
                    y, Global.sMini / 2, y, game.manager.get("stages/Mountain.png", Texture.class), game.manager.get("stages/m.png", Texture.class));
            // Texture offsets scale with y: y = 1 gives -200 and 100, y = 2 gives -100 and 200, y
            // = 3 gives 0 and 300.
            temp.setPosTexture(temp.body.getPosition().x * 50 - 100, -(300 - 2 * y * 50),
                    temp.body.getPosition().x * 50 - 100, 50 * y * 2);

        }

        return temp;
    }


    @Override
    public void beginContact(Contact contact) {
        // Tags are matched with ==, which works because fixtures hold the same interned literal
        // strings. Each block picks the car fixture ("NoRun" or "Run") and then looks at the other
        // fixture.
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        boolean golpe = true;


        if (fixtureA.getUserData() == "NoRun" || fixtureB.getUserData() == "NoRun") {
            Fixture fixA = fixtureA.getUserData() == "NoRun" ? fixtureA : fixtureB;
            // Swaps to the fixture that is not the car's, so fixA is what the car touched.
            fixA = fixA == fixtureA ? fixtureB : fixtureA;

            if (fixA.getUserData() == "Obstaculo") {

                // A "NoRun" hit on an obstacle counts only while Global.velocidad is below -5. It
                // is set to -10 on every "Run" landing and rises toward 0 while slowing.
                if (Global.velocidad < -5) {
                    // A crash only if the car's x minus 0.5 is still left of the obstacle body, so
                    // a hit already past it is ignored.
                    if (auto.body.getPosition().x - 0.5f < fixA.getBody().getPosition().x)
                        choque = true;
                    auto.puedeSaltar = true;
                    auto.isSpark = true;
                }
            }

            // Touching ground with the "NoRun" fixture marks the car as flipped and starts the
            // slowdown in gameRunning.
            if (fixA.getUserData() == "Suelo") {
                disminuirVelocidad = true;
                auto.volcado = true;
                auto.puedeSaltar = true;
                auto.isSpark = true;

            }
            // Coins do not play the break sound. Points (+50 and one coin) are added only while
            // hud.catchCoin is false, and the loop stops at the first matching coin.
            if (fixA.getUserData() == "Coin") {
                golpe = false;
                for (Coin aux : coin) {
                    if (aux.fixture == fixA) {
                        aux.isTouch = true;
                        if (!hud.catchCoin) {
                            hud.setPuntuacionAumento(50);
                            hud.setPuntuacionCoin(1);
                            hud.mostrarAumento(true, aux.getX() - 40, aux.getY() + 60);
                            game.manager.get("sounds/coin.wav", Sound.class).play();
                        }
                        break;
                    }
                }
                // More than four coins in the HUD switches crearSueloAleatorio to varied heights.
                if (hud.getPuntuacionCoin() > 4) {
                    etapa = 2;
                }


            }
            // Any "NoRun" contact other than a coin plays the break sound, unless it is already
            // playing.
            if (golpe)
                if (!game.manager.get("sounds/break.wav", Music.class).isPlaying()) {

                    game.manager.get("sounds/break.wav", Music.class).play();
                }
        }

        // "Run" contacts are handled independently of the block above, so a contact between two
        // tagged car fixtures would pass through both.
        if (fixtureA.getUserData() == "Run" || fixtureB.getUserData() == "Run") {
            Fixture fixA = fixtureA.getUserData() == "Run" ? fixtureA : fixtureB;
            fixA = fixA == fixtureA ? fixtureB : fixtureA;
            auto.isSpark = false;
            if (fixA.getUserData() == "Coin") {

                for (Coin aux : coin) {
                    if (aux.fixture == fixA) {
                        aux.isTouch = true;
                        if (!hud.catchCoin) {
                            hud.setPuntuacionAumento(50);
                            hud.setPuntuacionCoin(1);
                            hud.mostrarAumento(true, aux.getX() - 40, aux.getY() + 60);
                            game.manager.get("sounds/coin.wav", Sound.class).play();
                        }
                        break;
                    }
                }
                if (hud.getPuntuacionCoin() > 4) {
                    etapa = 2;
                }
            }

            // Landing upright clears the flip, restores speed to -10 and cancels any running
            // countdown.
            if (fixA.getUserData() == "Suelo" || fixA.getUserData() == "Obstaculo") {
                disminuirVelocidad = false;
                auto.volcado = false;
                Global.velocidad = -10;
                auto.puedeSaltar = true;
                hud.stopConteo();
                if (!game.manager.get("sounds/break.wav", Music.class).isPlaying()) {

                    game.manager.get("sounds/break.wav", Music.class).play();
                }

            }

        }

    }

    @Override
    public void endContact(Contact contact) {

        // Any contact ending clears jumping; preSolve sets it again on the next step while some
        // contact persists.
        auto.puedeSaltar = false;

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

        // Runs every step for touching contacts, so the car can jump while anything is in contact.
        auto.puedeSaltar = true;

        // Any solved contact while the car has been pushed back below x = 3 counts as a crash.
        if (auto.body.getPosition().x < 3)
            choque = true;
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {


    }


    /**
     * Returns true once per full rotation. It compares the body angle in degrees with anguloActual
     * and moves anguloActual by 360 in the direction turned, so the next flip is measured from
     * there.
     */
    public boolean jump360() {
        boolean girado = true;

        // Radians to degrees, rounded up. For example, with anguloActual 0, an angle of 361 gives
        // true and sets anguloActual to 360, so the next forward flip needs more than 720.
        int angulo = MathUtils.ceil(auto.body.getAngle() * 57.29578f);
        // Backward rotation counts 5 degrees early: with anguloActual 0, an angle below -355 moves
        // it to -360.
        if (angulo > (anguloActual + 360)) anguloActual += 360;
        else if (angulo < (anguloActual - 360 + 5)) anguloActual -= 360;
        else girado = false;
        return girado;
    }

    public void gameRunning(float delta) {
        // Stages act before the physics step; the step then fires the contact callbacks whose
        // flags the rest of this method reads.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //  Actualización de Actores
        camStage.act();
        stage.act();
        // Six velocity and two position iterations per step, advanced by the frame's delta.
        world.step(delta, 6, 2);
        // Clears the HUD pause flag that gamePause sets.
        hud.pausa = false;

        // Flips score only while the car is alive.
        if (exp == null) {

            if (jump360()) {
                hud.mostrar360(true, auto.body.getPosition().x * 50, auto.body.getPosition().y * 50);

                hud.setPuntuacionAumento(360);

            }

        }

        //  Borrar Suelo no Usado
        for (Suelo piso : suelo) {

            // At most one segment goes per frame: break leaves the loop right after the removal,
            // so iteration never continues over the changed array.
            if (piso.body.getPosition().x < -sueloW) {
                crearSuelo = true;
                sueloW = Global.sMini;
                //   Borrar Obstaculo
                Obstaculo obstaculo = piso.getObstaculo();
                // The attached obstacle must be in stone, otherwise indexOf gives -1 and get
                // fails.
                if (obstaculo != null) {
                    int indice = stone.indexOf(obstaculo, true);
                    stone.get(indice).destroyBody();
                    stone.get(indice).remove();
                    stone.removeIndex(indice);

                }
                //   Borrar Monedas
                Coin moneda = piso.getCoin();
                // Same rule for the attached coin: it must be in coin. Its particle effect is
                // disposed along with its body.
                if (moneda != null) {
                    int indice = coin.indexOf(moneda, true);
                    coin.get(indice).remove();
                    coin.get(indice).particula.dispose();
                    coin.get(indice).destroyBody();
                    coin.removeIndex(indice);
                }

                //  Borrar Suelo
                piso.remove();
                piso.destroyBody();
                suelo.removeIndex(suelo.indexOf(piso, true));


                break;
            }
        }
        if (!choque) {
            // Falling below y = 0 counts as a crash.
            if (auto.body.getPosition().y < 0) {
                choque = true;
            }
        }

        //  Crear Suelo Nuevo
        if (crearSuelo) {
            // Exactly one replacement per removed segment, so suelo keeps three segments once the
            // start-up ones are in place.
            Suelo temp = crearSueloAleatorio();
            suelo.add(temp);
            stage.addActor(temp);

            //   Crear Moneda

            if (coinContador > 2) {
                Coin coin2 = new Coin(world, temp.body.getPosition().x,
                        temp.body.getPosition().y * 2 + 0.5f, game);

                coin.add(coin2);
                stage.addActor(coin2);
                temp.setCoin(coin2);

                coinContador = 0;

            }


            // Re-adding the car puts it last among stage actors, so it draws over the new segment
            // and coin.
            auto.remove();
            stage.addActor(auto);
            crearSuelo = false;


        }
        // Speed rises by 0.1 per frame. From -10 it reaches 0 in about 100 frames, and the else
        // branch then pins it at 0.
        if (disminuirVelocidad) {
            if (Global.velocidad < 0)
                Global.velocidad += 0.1f;

            else {
                Global.velocidad = 0;
                // The countdown starts once, at (400, 240). When the HUD reports it finished, the
                // car crashes.
                if (!hud.conteoBol && exp == null)
                    hud.mostrarConteo(true, 400, 240);
                if (hud.endConteo) {
                    choque = true;
                    hud.conteoBol = false;

                }
            }
        }
        if (choque)
            if (exp == null) {
                // The explosion appears at the car's pixel position. The body is destroyed here,
                // which is why teardown checks bodyExist.
                exp = new Exp(game, auto.body.getPosition().x * 50, auto.body.getPosition().y * 50);
                auto.destroyBody();
                auto.remove();
                stage.addActor(exp);
                Global.velocidad = 0;
                hud.stopConteo();

                game.manager.get("sounds/explosion.wav", Sound.class).play();
                game.manager.get("sounds/run.wav", Music.class).stop();
            }
        // When the explosion finishes the run is over. A higher score replaces scoreM, and the
        // collected coins are added to the saved total; each change is flushed at once.
        if (exp != null)
            if (exp.expEnd()) {
                exp.remove();
                GAME_STATUS = GAME_OVER;
                if (hud.getPuntuacion() > game.scoreM) {
                    game.pref.putInteger("scoreM", hud.getPuntuacion());
                    game.pref.flush();
                    game.scoreM = hud.getPuntuacion();
                }

                game.coin += hud.getPuntuacionCoin();
                game.pref.putInteger("coin", game.coin);game.pref.flush();
                // Tells gameOver to build its dialog; the interstitial is requested here.
                flagButtons = true;
                game.adHandler.showAds(true);
                game.adHandler.showInt();

            }

        //  Dibujar Todo
        stage.draw();
        camStage.draw();

    }

    /**
     * Wires the four buttons. Each button scales up and disables itself on press, then acts only
     * after the 0.2 s scale-back, re-enabling itself first.
     */
    public void entrada() {
        pause.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                // Presses are ignored once the explosion exists or the game is not running.
                if (GAME_STATUS == GAME_RUNNING)
                    if (exp == null) {

                        pause.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));

                        game.manager.get("sounds/click.mp3", Sound.class).play();
                        auto.pausePress = true;

                        game.manager.get("sounds/run.wav", Music.class).pause();
                        game.manager.get("sounds/music.mp3", Music.class).pause();
                        // Disabled until the pause dialog opens, so the button cannot queue a
                        // second dialog.
                        pause.setTouchable(Touchable.disabled);
                    }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (GAME_STATUS == GAME_RUNNING)
                    if (exp == null) {
                        pause.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                auto.pausePress = false;
                                // Pausing from the button builds the same dialog as the pause
                                // lifecycle method.
                                GAME_STATUS = GAME_PAUSE;
                                dialogo = new Dialogo(camStage, game.font, game.diagBg);
                                dialogo.addBoton(play, 100, 90);
                                dialogo.addBoton(menu, 280, 90);
                                dialogo.addTexto("P A U S E", 190, 280);
                                camStage.addActor(dialogo);
                                dialogo.mostrar(1);
                                pause.setTouchable(Touchable.enabled);

                            }
                        })));
                    }
            }
        });

        retry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                retry.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                retry.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                retry.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        retry.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo = null;
                        // Replaces this screen with a fresh level; both stages are then disposed
                        // by hide.
                        game.setScreen(new Mountain(game));

                    }
                })));
            }
        });

        play.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                play.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                play.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                play.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        play.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo = null;
                        // The run loop resumes only if the car is still alive, because the crash
                        // already stopped it.
                        if (exp == null)
                            game.manager.get("sounds/run.wav", Music.class).play();
                        game.manager.get("sounds/music.mp3", Music.class).play();

                        GAME_STATUS = GAME_RUNNING;

                    }
                })));
            }
        });

        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                menu.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                menu.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                menu.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        menu.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo = null;
                        // The fade-out runs on camStage, and gamePause or gameOver copy its alpha
                        // onto stage, so both fade before the menu screen is set.
                        camStage.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.setScreen(new Menu(game));
                            }
                        })));

                    }
                })));
            }
        });


    }

    /**
     * Only camStage acts, so the world, car and segments stay frozen while the dialog animates.
     */
    public void gamePause(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camStage.act();
        // A button that changed the screen has had both stages disposed by hide.
        if (game.getScreen() != this) return;
        // Mirrors camStage's fade onto stage and flags the HUD as paused until gameRunning clears
        // it.
        stage.getRoot().getColor().a = camStage.getRoot().getColor().a;

        //  Pausa Hud
        hud.pausa = true;

        stage.draw();
        camStage.draw();
    }

    public void gameOver(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camStage.act();
        // Same early return as gamePause, for a retry or menu press that has already switched
        // screens.
        if (game.getScreen() != this) return;
        stage.getRoot().getColor().a = camStage.getRoot().getColor().a;

        // The end dialog waits until the interstitial is not loaded and is built once, thanks to
        // flagButtons.
        if (!game.adHandler.isIntLoaded())

            if (flagButtons) {
                flagButtons = false;
                dialogo = new Dialogo(camStage, game.font, game.diagBg);

                dialogo.addBoton(menu, 100, 60);
                dialogo.addBoton(retry, 280, 60);
                // Shows this run's score with the record, which gameRunning has already updated if
                // beaten, and the saved coin total.
                dialogo.addTexto("Score : " + hud.getPuntuacion() + "\nRecord : " + game.scoreM, 140, 300);

                dialogo.addBoton(coinButton, 170, 160);
                dialogo.addTexto("x" + game.coin, 230, 210);

                camStage.addActor(dialogo);
                dialogo.mostrar(1);

            }

        stage.draw();
        camStage.draw();
    }
}
