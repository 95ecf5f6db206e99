/*
 * Runs one desert level of a side-scrolling driving game on libGDX and Box2D. show builds a
 * physics world, a world stage and a HUD stage, places the car and a first random group of cacti
 * or stones with coins, and starts the music. Each frame, render dispatches on GAME_STATUS to
 * gameRunning, gamePause or gameOver. The ContactListener callbacks only set flags and speeds such
 * as choque, disminuirVelocidad, obs, velocidad and Global.velocidad. gameRunning then reads them
 * to recycle obstacles, slow the car, spawn the explosion and end the game, while the button
 * listeners added by entrada switch between running and paused or leave the screen.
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

/**
 * Acts as its own Box2D contact listener. The callbacks fire inside world.step, which gameRunning
 * calls before its checks, so flags set during a contact are read in the same frame.
 */
public class Desert extends Pantalla implements ContactListener{

    // --- CONSTANTES DE ESTADO ---
    final int GAME_PAUSE = 0;
    /**
     * These three values are the only cases render handles; any other GAME_STATUS value clears and
     * draws nothing.
     */
    final int GAME_RUNNING = 1;
    final int GAME_OVER = 2;

    // --- ACTORES Y VARIABLES DE JUEGO ---
    Stage stage;
    /**
     * camStage holds the HUD, the pause button and the dialogs, and is the only stage that
     * receives input. stage holds the scrolling scene and the physics-backed actors.
     */
    Stage camStage;
    World world;
    /**
     * The right-most obstacle of the current group; gameRunning replaces the whole group with its
     * coins once this body passes x < -2.
     */
    Obstaculo ultimo = null;
    Auto auto;
    Suelo suelo;
    HUD hud;
    Exp exp;
    Fondo fondo;
    Dialogo dialogo;
    /**
     * Holds one of the three status constants: GAME_RUNNING from show, GAME_PAUSE from pause() or
     * the pause button, and GAME_OVER once the explosion ends.
     */
    int GAME_STATUS;
    /**
     * Set when the game ends so that gameOver builds the end dialog a single time; it is cleared
     * as soon as that dialog exists.
     */
    boolean flagButtons;

    Image play, pause, retry, menu, coinButton;

    /**
     * After each spawn, exactly one of cactusCreate and stonesCreate is set, and it tells
     * gameRunning which array holds the live group.
     */
    Array<Obstaculo> cactus;
    boolean cactusCreate = false; // crea cactus, flag
    boolean stonesCreate = false; // crea stones, flag
    Array<Obstaculo> stones;
    /**
     * choque makes the car explode in gameRunning. disminuirVelocidad is set when the NoRun
     * fixture touches the ground, drives the slow-down, and is cleared by any Run contact.
     */
    boolean choque, disminuirVelocidad;
    Array<Coin> coins;
    /**
     * velocidad is the target speed copied into Global.velocidad when the Run fixture lands: -8 at
     * the start and -9 after more than 25 coins. etapa is 1 or 2 and selects the cactus patterns.
     */
    private int velocidad, etapa;
    /**
     * Holds "Obstaculo" after the NoRun fixture touches an obstacle and a single space after any
     * other NoRun contact. gameRunning explodes the car when it holds "Obstaculo" and the speed is
     * exactly zero.
     */
    String obs = " "; // identifico la fixture.userdata

    // ANGULOS PARA SALTOS
    private int anguloActual;

    // -----------------------------------------------------------
    // --- CONSTRUCTOR Y MÉTODOS DE PANTALLA ---
    // -----------------------------------------------------------

    public Desert(MainGame game){
        super(game);
    }

    @Override
    public void show() {
        // Inicialización de variables de estado
        anguloActual = 0;
        // Every flag and counter the frame loop reads is reset here before any actor, listener or
        // contact exists.
        etapa = 1;
        velocidad = -8;
        obs = " ";
        choque = false;
        exp = null;
        cactusCreate = false;
        stonesCreate = false;
        disminuirVelocidad = false;

        // STAGES Y MUNDO
        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));

        camStage = new Stage(new FitViewport(MainGame.W, MainGame.H));

        // Gravity is -10 on y; the true flag lets resting bodies sleep.
        world = new World(new Vector2(0, -10), true);

        // Listas
        stones = new Array<>();
        cactus = new Array<>();
        coins = new Array<>();

        // OBJETOS BASE DEL ESCENARIO
        fondo = new Fondo(game.manager.get("stages/desertB.png", Texture.class), game.bg);

        fondo.setNubes(game);//nubes
        fondo.setPositionFondo(0, 130);
        stage.addActor(fondo);

        // Suelo (parametros ancho/alto de sprite en ancho/alto de textura)
        suelo = new Suelo(world, 8, 1, 8, 1, game.manager.get("stages/sueloArena.png", Texture.class), game.manager.get("stages/desert.png", Texture.class));
        suelo.mov = false;
        suelo.setPosTexture(0, 0, 0, 100); //muevo pos. textura inicial
        stage.addActor(suelo);

        // Auto
        auto = new Auto(world, game);
        stage.addActor(auto);

        // OBJETOS PRIMARIOS (CREACIÓN ALEATORIA)
        int row = MathUtils.random(1, 2);
        if (row == 1) {
            crearCactus();
        } else if (row == 2) {
            crearStones();
        }

        // TEXTURAS DE BOTONES E ACTORES
        float sz = 80f;
        pause = new Image(game.manager.get("ui/pause.png", Texture.class));
        pause.setOrigin(Align.center); //centro origin
        // Sits at x 380 with its top edge a fifth of its own height below the top of the view.
        pause.setPosition(380, MainGame.H - (pause.getHeight() * 1.2f));

        play = new Image(game.manager.get("ui/play.png", Texture.class));
        play.setSize(sz, sz);
        play.setOrigin(Align.center); //centro origin

        retry = new Image(game.manager.get("ui/retry.png", Texture.class));
        retry.setSize(sz, sz);
        retry.setOrigin(Align.center); //centro origin

        menu = new Image(game.manager.get("ui/menu.png", Texture.class));
        menu.setSize(sz, sz);
        menu.setOrigin(Align.center); //centro origin

        coinButton = new Image(game.manager.get("stages/c1.png", Texture.class));
        coinButton.setOrigin(Align.center); //centro origin

        // HUD Y ESTADO INICIAL
        dialogo = null; // reinicio a null los dialogo de pausa y gameover

        hud = new HUD(game.font, game, game.manager.get("sounds/cont.wav", Sound.class));

        camStage.addActor(hud);
        camStage.addActor(pause);

        GAME_STATUS = GAME_RUNNING;

        // INPUT Y CONTACTOS
        Gdx.input.setInputProcessor(camStage);
        // Must be registered before the first world.step so that the car's first ground contact
        // updates puedeSaltar and the speed.
        world.setContactListener(this);

        // EFECTOS VISUALES Y AUDIO
        stage.getRoot().getColor().a = 0;
        camStage.getRoot().getColor().a = 0;
        stage.addAction(Actions.fadeIn(0.2f)); //fadeIn al iniciar pantalla
        camStage.addAction(Actions.fadeIn(0.2f)); //fadeIn al iniciar pantalla

        game.manager.get("sounds/music.mp3", Music.class).setLooping(true);
        game.manager.get("sounds/music.mp3", Music.class).play();
        game.manager.get("sounds/run.wav", Music.class).play();
        game.manager.get("sounds/run.wav", Music.class).setLooping(true);

        entrada(); // control de botones

        // ADS
        game.adHandler.showAds(false);

    }

    @Override
    public void render(float delta) {
        // Each status method clears the screen, acts and draws on its own, so render adds nothing
        // around the switch.
        switch (GAME_STATUS) {
            case GAME_RUNNING:
                gameRunning(delta);
                break;
            case GAME_PAUSE:
                gamePause(delta);
                break;
            case GAME_OVER:
                gameOver(delta);
                break;
            default:
                break;
        }
    }

    @Override
    public void dispose() {
        // Each body is destroyed through its owner before world.dispose releases the world; coins
        // are also detached from their stage.
        stage.dispose();
        camStage.dispose();

        for (Coin cn : coins) {
            cn.destroyBody();
            cn.remove();
        }
        for (Obstaculo stn : stones) {
            stn.destroyBody();
        }
        for (Obstaculo cac : cactus) {
            cac.destroyBody();
        }

        // solo si el auto todavia tiene cuerpo
        if (auto.bodyExist) {
            auto.destroyBody();
        }

        suelo.destroyBody();
        world.dispose();

        game.manager.get("sounds/music.mp3", Music.class).stop();
        game.manager.get("sounds/run.wav", Music.class).stop();
    }

    @Override
    public void hide() {
        // Releases the same stages, bodies, world and music as dispose. The button actions that
        // switch screens run inside camStage.act, which is why gamePause and gameOver check
        // game.getScreen() right after acting.
        stage.dispose();
        camStage.dispose();

        for (Coin cn : coins) {
            cn.destroyBody();
            cn.remove();
        }
        for (Obstaculo stn : stones) {
            stn.destroyBody();
        }
        for (Obstaculo cac : cactus) {
            cac.destroyBody();
        }

        // solo si el auto todavia tiene cuerpo
        if (auto.bodyExist) {
            auto.destroyBody();
        }

        suelo.destroyBody();
        world.dispose();
        game.manager.get("sounds/music.mp3", Music.class).stop();
        game.manager.get("sounds/run.wav", Music.class).stop();
    }

    @Override
    public void pause() {
        // Only a running game opens the pause dialog; during game over, or while a dialog is
        // already open, this call just silences the music.
        if (GAME_STATUS == GAME_RUNNING) {
            GAME_STATUS = GAME_PAUSE;
            dialogo = new Dialogo(camStage, game.font, game.diagBg);
            // Uses the same layout as the pause button's handler: play at x 100 and menu at x 280,
            // both at y 90, with the title above.
            dialogo.addBoton(play, 100, 90);
            dialogo.addBoton(menu, 280, 90);
            dialogo.addTexto("P A U S E", 190, 280);
            camStage.addActor(dialogo);
            dialogo.mostrar(1);
        }

        game.manager.get("sounds/music.mp3", Music.class).pause();
        game.manager.get("sounds/run.wav", Music.class).pause();
    }

    // -----------------------------------------------------------
    // --- CONTACT LISTENER ---
    // -----------------------------------------------------------

    @Override
    public void beginContact(Contact contact) {

        // CONST
            // velocidad inicial Y final en etapas
            final int VI = -8;
            final int VF = -9;
            // etapas
            final int c1 = 1;
            final int c2 = 2;

        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        // NoRun and Run are the car's fixtures and s is whatever the car touched. A NoRun contact
        // turns sparks on and may start the slow-down or a crash, while a Run contact below turns
        // the sparks off and restores speed.
        if (a.getUserData() == "NoRun" || b.getUserData() == "NoRun") {
            Fixture u = a.getUserData() == "NoRun" ? a : b; // fixture del auto
            Fixture s = u == a ? b : a; // asigno el opuesto a "u"
            auto.isSpark = true; // con chispas

            // EVALUACION SI COLISIONA CON UN OBSTACULO PERO DE FRENTE
            if (s.getUserData() == "Obstaculo") {
                // Crashes only if the obstacle's body is more than 0.5 to the right of the car's
                // body and the speed is below -4. For example, with the car at x 3 and speed -8, a
                // cactus at x 4 crashes it (3.5 < 4), but one at x 3.3 does not.
                if ((auto.body.getPosition().x + 0.5f < s.getBody().getPosition().x) && Global.velocidad < -4f) {
                    choque = true; // al chocar con un Obstaculo (de frente)
                }
                // Recorded for the stop check in gameRunning even when the frontal test above
                // fails.
                obs = "Obstaculo";
            } else {
                obs = " ";
            }

            // Touching the ground with NoRun starts the gradual slow-down to zero in gameRunning,
            // and it still allows jumping.
            if (s.getUserData() == "Suelo") {
                disminuirVelocidad = true;
                auto.puedeSaltar = true;
            }

            if (s.getUserData() == "Stone") {
                auto.puedeSaltar = true;
            }

            boolean golpe = true; // dejo este evaluador por si colisiona con coin...
            if (s.getUserData() == "Coin") {
                golpe = false;
                // Finds the Coin that owns the touched fixture and stops at the first match.
                for (Coin aux : coins) {
                    if (aux.fixture == s) {
                        aux.isTouch = true;
                        // When hud.catchCoin is set, no points or sound are given, but the coin is
                        // still marked touched.
                        if (!hud.catchCoin) {
                            hud.setPuntuacionAumento(10);
                            hud.setPuntuacionCoin(1);//para registrar las monedas obtenidas en total x partida.
                            hud.mostrarAumento(true, aux.getX() - 40, aux.getY() + 60);
                            game.manager.get("sounds/coin.wav", Sound.class).play(); //cuando colisiona con moneda
                        }
                        break;
                    }
                }
                // Stage and target speed follow the running coin total: 13 coins give etapa 2 with
                // velocidad still -8, and 26 give velocidad -9. The new velocidad reaches
                // Global.velocidad only at the next Run contact with ground, an obstacle or a
                // stone.
                etapa = hud.getPuntuacionCoin() > 12 ? c2 : c1;
                velocidad = hud.getPuntuacionCoin() > 25 ? VF : VI;
            }

            // Any non-coin contact plays the break sound, unless it is already playing, so quick
            // repeated hits do not restart it.
            if (golpe) {
                if (!game.manager.get("sounds/break.wav", Music.class).isPlaying()) {
                    game.manager.get("sounds/break.wav", Music.class).play();//cuando toca el suelo o otro obstaculo...
                }
            }

        }

        if (a.getUserData() == "Run" || b.getUserData() == "Run") {
            Fixture r = a.getUserData() == "Run" ? a : b;// fixture del auto
            Fixture s = r == a ? b : a; // asigno el opuesto a "r"
            auto.isSpark = false; // sin chispas
            disminuirVelocidad = false; // evito que disminuya la velocidad
            auto.volcado = false;

            // Landing on ground or an obstacle snaps Global.velocidad back to the target speed and
            // stops the HUD countdown that the slow-down may have started.
            if (s.getUserData() == "Suelo" || s.getUserData() == "Obstaculo") {
                Global.velocidad = velocidad;
                auto.puedeSaltar = true;
                hud.stopConteo();
            }

            if (s.getUserData() == "Stone") {
                Global.velocidad = velocidad;
                auto.puedeSaltar = true;
                hud.stopConteo();
            }

            boolean golpe = true; // dejo este evaluador por si colisiona con coin...
            // Same coin scoring and stage update as in the NoRun branch.
            if (s.getUserData() == "Coin") {
                golpe = false;
                for (Coin aux : coins) {
                    if (aux.fixture == s) {
                        aux.isTouch = true;
                        if (!hud.catchCoin) {
                            hud.setPuntuacionAumento(10);
                            hud.setPuntuacionCoin(1);
                            hud.mostrarAumento(true, aux.getX() - 40, aux.getY() + 60);
                            game.manager.get("sounds/coin.wav", Sound.class).play(); //cuando colisiona con moneda
                        }
                        break;
                    }
                }
                etapa = hud.getPuntuacionCoin() > 12 ? c2 : c1;
                velocidad = hud.getPuntuacionCoin() > 25 ? VF : VI;
            }

            if (golpe) {
                if (!game.manager.get("sounds/break.wav", Music.class).isPlaying()) {
                    game.manager.get("sounds/break.wav", Music.class).play();//cuando toca el suelo o otro obstaculo...
                }
            }

        }
    }

    @Override
    public void endContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        // Clears puedeSaltar whenever any car contact ends. preSolve sets it again on the next
        // step for contacts still touching, so one ending contact does not block a jump while
        // another persists.
        if (a.getUserData() == "NoRun" || b.getUserData() == "NoRun" ||
                a.getUserData() == "Run" || b.getUserData() == "Run") {

            auto.puedeSaltar = false;
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        if (a.getUserData() == "NoRun" || b.getUserData() == "NoRun" ||
                a.getUserData() == "Run" || b.getUserData() == "Run") {

            // Box2D calls this each step for every touching, non-sensor contact, so jumping stays
            // allowed for the whole contact.
            auto.puedeSaltar = true;
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    // -----------------------------------------------------------
    // --- MÉTODOS DE CREACIÓN ---
    // -----------------------------------------------------------

    public void crearStones() {
        // Groups start 20 units to the right. posY is one unit above the ground body's centre,
        // with stones 0.3 and coins 0.5 above that.
        float posIni = 20f;
        float posY = suelo.body.getPosition().y + 1f;

        // Type 1 widens the gaps (5.3, then 10.6) and type 2 narrows them (10.6, then 5.3). Both
        // put three stones and two coins and end at x 35.9.
        int type = MathUtils.random(1, 2);

        switch (type) {
            case 1:
                for (int i = 1; i < 4; i++) {
                    Obstaculo stn = new Obstaculo(world, posIni, (0.3f + posY), game.manager.get("stages/roca.png", Texture.class), 0.4f, "Stone");
                    stones.add(stn);
                    stage.addActor(stn);

                    // Stones land at 20, 25.3 and 35.9. Each coin goes between the stone just
                    // placed and the next one: 25.3 - 2.5 = 22.8 and 35.9 - 2 = 33.9.
                    posIni += (5.3f * i);
                    if (i < 3) {
                        float dist = i == 1 ? 2.5f : 2f;
                        Coin cn = new Coin(world, posIni - dist, (0.5f + posY), game);
                        coins.add(cn);
                        stage.addActor(cn);
                    }
                }
                break;
            case 2:
                for (int i = 1; i < 4; i++) {
                    Obstaculo stn = new Obstaculo(world, posIni, (0.3f + posY), game.manager.get("stages/roca.png", Texture.class), 0.4f, "Stone");
                    stones.add(stn);
                    stage.addActor(stn);

                    if (i < 3) {
                        // Coins are placed ahead of the current stone before advancing: 20 + 2 =
                        // 22 and 30.6 + 2.5 = 33.1.
                        float dist = i == 1 ? 2f : 2.5f;
                        Coin cn = new Coin(world, posIni + dist, (0.5f + posY), game);
                        coins.add(cn);
                        stage.addActor(cn);
                    }
                    // Dividing 10.6 by i gives stones at 20, 30.6 and 35.9.
                    posIni += (10.6f / i);
                }
                break;
            default:
                break;
        }

        // random(1, 2) always yields 1 or 2, so at least one stone exists, and the last one added
        // has the largest x.
        ultimo = stones.get(stones.size - 1);
        stonesCreate = true; // creacion de stone
    }

    // crear cactus a partir de type(random)
    public void crearCactus() {
        float posIni = 20f;
        float posY = suelo.body.getPosition().y + 1f;

        int r1, r2; // etapa 1 y etapa2
        // Stage 2 (more than 12 coins) draws the longer patterns 3 and 4, and stage 1 draws
        // patterns 1 and 2. etapa is read only here, so a change applies from the next cactus
        // group.
        if (etapa == 2) {
            r1 = 3;
            r2 = 4;
        } else {
            r1 = 1;
            r2 = 2;
        }
        int type = MathUtils.random(r1, r2);

        switch (type) {
            case 1:
                for (int i = 0; i < 2; i++) {
                    Obstaculo cac = new Obstaculo(world, posIni, (0.7f + posY), game.manager.get("stages/cac2.png", Texture.class), 0.7f, "Obstaculo");
                    cactus.add(cac);
                    stage.addActor(cac);
                    // Two cacti, 2.2 apart, at x 20 and 22.2.
                    posIni += 2.2f;
                }
                break;
            case 2:
                for (int i = 0; i < 3; i++) {
                    Obstaculo cac = new Obstaculo(world, posIni, (0.7f + posY), game.manager.get("stages/cac2.png", Texture.class), 0.7f, "Obstaculo");
                    cactus.add(cac);
                    stage.addActor(cac);
                    // Three cacti at x 20, 22.2 and 24.4.
                    posIni += 2.2f;
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    Obstaculo cac = new Obstaculo(world, posIni, (0.7f + posY), game.manager.get("stages/cac2.png", Texture.class), 0.7f, "Obstaculo");
                    cactus.add(cac);
                    stage.addActor(cac);

                    // Gives three cacti 2 apart, a 6.5 gap, then three more: x 20, 22, 24, 30.5,
                    // 32.5 and 34.5. The coin sits in the gap at 30.5 - 3.2 = 27.3.
                    if (i != 2) posIni += 2f;
                    else {
                        posIni += 6.5f;// hueco con moneda
                        Coin cn = new Coin(world, posIni - 3.2f, (0.5f + posY), game);
                        coins.add(cn);
                        stage.addActor(cn);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < 9; i++) {
                    Obstaculo cac = new Obstaculo(world, posIni, (0.7f + posY), game.manager.get("stages/cac2.png", Texture.class), 0.7f, "Obstaculo");
                    cactus.add(cac);
                    stage.addActor(cac);

                    // Gaps of 7 after the third and sixth cactus split nine cacti into three
                    // groups: x 20-24, 31-35 and 42-46. Coins sit at 27.5 and 38.5.
                    if (i == 2 || i == 5) {
                        posIni += 7.0f;// hueco con moneda
                        Coin cn = new Coin(world, posIni - 3.5f, (0.5f + posY), game);
                        coins.add(cn);
                        stage.addActor(cn);
                    } else posIni += 2f;
                }
                break;
            default:
                break;
        }

        // The last cactus is the right-most one, so the group is removed only after every cactus
        // in it is past x -2.
        ultimo = cactus.get(cactus.size - 1);
        cactusCreate = true; //se creo un cactus

    }

    // -----------------------------------------------------------
    // --- MÉTODOS DE ENTRADA (LISTENERS) ---
    // -----------------------------------------------------------

    // -- BUTTONS --

    public void entrada() {

        // Pause reacts only while running and before any explosion. Returning true from touchDown
        // is what makes Scene2D deliver the matching touchUp.
        pause.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (GAME_STATUS == GAME_RUNNING && exp == null) {
                    pause.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f)); //efecto touch
                    game.manager.get("sounds/click.mp3", Sound.class).play(); //boton touch
                    auto.pausePress = true; //aviso al auto que se presiono pausa
                    game.manager.get("sounds/run.wav", Music.class).pause();
                    game.manager.get("sounds/music.mp3", Music.class).pause();

                    pause.setTouchable(Touchable.disabled); //deshabilito botones hasta el cambio...
                }
                return true;

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GAME_STATUS == GAME_RUNNING && exp == null) {
                    // efecto de boton (scale) y luego muestro el dialogo de pausa
                    pause.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    auto.pausePress = false;
                                    GAME_STATUS = GAME_PAUSE; //pausa
                                    dialogo = new Dialogo(camStage, game.font, game.diagBg);
                                    dialogo.addBoton(play, 100, 90);
                                    dialogo.addBoton(menu, 280, 90);
                                    dialogo.addTexto("P A U S E", 190, 280);
                                    camStage.addActor(dialogo);
                                    dialogo.mostrar(1);

                                    pause.setTouchable(Touchable.enabled);// vuelvo a detectar el area tactil...
                                }
                            })));

                }
            }
        });

        // boton para reiniciar (Retry)...
        retry.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Each dialog button disables itself on touchDown and re-enables in its final
                // action, so taps during the animation are ignored.
                retry.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                retry.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                retry.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                retry.setTouchable(Touchable.enabled);
                                dialogo.remove();
                                dialogo = null;
                                // A fresh Desert starts a new run with all state rebuilt in its
                                // show.
                                game.setScreen(new Desert(game));
                            }
                        })));
            }
        });

        // DIALOGOS (RESUME GAME)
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
                play.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                play.setTouchable(Touchable.enabled);
                                dialogo.remove();
                                dialogo = null;
                                // The engine loop resumes only if the car has not exploded, while
                                // the music resumes either way. Status goes back to running last,
                                // after the dialog is removed.
                                if (exp == null)
                                    game.manager.get("sounds/run.wav", Music.class).play();
                                game.manager.get("sounds/music.mp3", Music.class).play();

                                GAME_STATUS = GAME_RUNNING;
                            }
                        })));
            }
        });

        // BACK AL MENU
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
                menu.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                menu.setTouchable(Touchable.enabled);
                                dialogo.remove();
                                dialogo = null;
                                // camStage fades out over 0.2 s before the menu replaces this
                                // screen. gamePause copies that alpha onto stage, so the whole
                                // scene fades.
                                camStage.addAction(Actions.sequence(Actions.fadeOut(0.2f),
                                        Actions.run(new Runnable() {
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

    // -- FIN BUTTONS --

    // -----------------------------------------------------------
    // --- MÉTODOS DE ESTADO DE JUEGO ---
    // -----------------------------------------------------------

    public void gameRunning(float delta) {

        // TIME step FOR BODIES (...)
        final int VELOCITIES_ITERATIONS = 6;
        // Iteration counts for world.step. The step length is the frame's delta, so it varies with
        // the frame rate.
        final int POSITION_ITERATIONS = 2;

        // Actors act before the physics step. Contact callbacks fired inside world.step set the
        // flags that the checks below read in the same frame.
        stage.act();
        camStage.act();

        world.step(delta, VELOCITIES_ITERATIONS, POSITION_ITERATIONS);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        hud.pausa = false; // en estado running siempre a false

        // A group is replaced only after its last obstacle passes x -2. All coins are cleared with
        // it, whether touched or not.
        if (cactusCreate) {
            if (ultimo != null && ultimo.body.getPosition().x < -2f) {
                // destruyo todos los cactus del array
                for (Obstaculo cac : cactus) {
                    cac.destroyBody();
                }
                ultimo = null;
                cactus.clear();

                // limpio las monedas
                for (Coin cn : coins) {
                    cn.destroyBody();
                    cn.remove();
                }
                coins.clear();

                cactusCreate = false; // falso porque destruyo todos los cactus
                // The next group is again cacti or stones with equal odds, starting at x 20.
                int row = MathUtils.random(1, 2);
                if (row == 1) {
                    crearCactus();
                } else if (row == 2) {
                    crearStones();
                }

            }
        } else if (stonesCreate) {
            if (ultimo != null && ultimo.body.getPosition().x < -2f) {
                // destruyo todas las piedras del array
                for (Obstaculo stn : stones) {
                    stn.destroyBody();
                }
                stones.clear();
                stonesCreate = false; // falso porque destruyo todos las piedras

                // limpio las monedas
                for (Coin cn : coins) {
                    cn.destroyBody();
                    cn.remove();
                }
                coins.clear();

                int row = MathUtils.random(1, 2);
                if (row == 1) {
                    crearCactus();
                } else if (row == 2) {
                    crearStones();
                }
            }
        }

        // desaceleracion
        if (disminuirVelocidad) {
            // Adds 0.1 per frame, so from -8 the car stops after about 80 frames. Once the speed
            // reaches zero or above, it is clamped to 0, the car is marked volcado, and the
            // countdown starts unless it is already shown or the car has exploded.
            if (Global.velocidad < 0f) Global.velocidad += 0.1f; // reduce la velocidad del auto si esta en negativo
            else {
                Global.velocidad = 0f;
                auto.volcado = true;
                if (!hud.conteoBol && exp == null) {
                    hud.mostrarConteo(true, 400, 240);
                }
                // When the countdown finishes the car explodes, and conteoBol is cleared so the
                // countdown can be shown again.
                if (hud.endConteo) {
                    choque = true;
                    hud.conteoBol = false;
                }
            }
        }
        // EXPLOSION
        if (obs == "Obstaculo" && Global.velocidad == 0) {
            choque = true; // detenido contra un obstaculo: el auto se destruye
            obs = " ";
        }

        // si el auto sale de la pantalla por izquierda o por abajo, choque
        if (!choque) {
            if (auto.body.getPosition().x < 0 || auto.body.getPosition().y < 0) {
                choque = true;
            }
        }

        // exp doubles as a once-only guard. The explosion is built a single time, at the car's
        // body position scaled by 50 into stage coordinates, and later frames skip this block.
        if (choque && exp == null) {
            exp = new Exp(game, auto.body.getPosition().x * 50f, auto.body.getPosition().y * 50f);
            auto.destroyBody(); // elimino el cuerpo del auto, para que no colisione...
            auto.remove();
            stage.addActor(exp);
            Global.velocidad = 0;
            hud.stopConteo(); //frena el contador para los dialogos...
            game.manager.get("sounds/explosion.wav", Sound.class).play();
            game.manager.get("sounds/run.wav", Music.class).stop();
        }
        // fin de la explosion: game over
        if (exp != null && exp.expEnd()) {
            exp.remove(); //elimino la explosion...
            GAME_STATUS = GAME_OVER;
            // Actualizar Score y Coins
            if (hud.getPuntuacion() > game.scoreD) {
                game.pref.putInteger("scoreD", hud.getPuntuacion());
                game.pref.flush();
                game.scoreD = hud.getPuntuacion();
            }
            game.coin += hud.getPuntuacionCoin();
            game.pref.putInteger("coin", game.coin);
            game.pref.flush();

            flagButtons = true; // muestro en gameOver los botones como boolean
            // gameOver shows its buttons only once isIntLoaded returns false.
            game.adHandler.showAds(true);
            game.adHandler.showInt();

        }

        // 360 JUMP's...
        if (exp == null && jump360()) {
            hud.mostrar360(true, auto.body.getPosition().x * 50, auto.body.getPosition().y * 50);
            hud.setPuntuacionAumento(360);
        }

        stage.draw();
        camStage.draw();
    }

    /**
     * Neither the world nor stage act or step here, so the scene stays frozen. Only camStage acts,
     * running the dialog and button animations.
     */
    public void gamePause(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camStage.act();
        // A button that changed the screen has had both stages disposed by hide.
        if (game.getScreen() != this) return;

        // la escena de fondo sigue la transparencia del camStage
        stage.getRoot().getColor().a = camStage.getRoot().getColor().a;

        // Set while paused; gameRunning sets it back to false on its first frame.
        hud.pausa = true;

        stage.draw();
        camStage.draw();
    }

    public void gameOver(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camStage.act();
        // Same screen-change check as in gamePause, since the menu and retry buttons act inside
        // camStage.act.
        if (game.getScreen() != this) return;

        stage.getRoot().getColor().a = camStage.getRoot().getColor().a;

        // si el intersticial no esta cargado, muestro los botones de menu y reiniciar
        if (!game.adHandler.isIntLoaded() && flagButtons) {
            flagButtons = false; //es para evitar que se cree mas de una vez el dialogo
            dialogo = new Dialogo(camStage, game.font, game.diagBg);
            // Lays out menu and retry at y 60, the score with the saved record, then the coin icon
            // with the stored coin total.
            dialogo.addBoton(menu, 100, 60);
            dialogo.addBoton(retry, 280, 60);
            dialogo.addTexto("Score : " + hud.getPuntuacion() +
                    "\nRecord : " + game.scoreD, 140, 300);
            dialogo.addBoton(coinButton, 170, 160);
            dialogo.addTexto("x" + game.coin, 230, 210);
            camStage.addActor(dialogo);
            dialogo.mostrar(1);
        }

        stage.draw();
        camStage.draw();
    }

    // -----------------------------------------------------------
    // --- MÉTODOS AUXILIARES ---
    // -----------------------------------------------------------

    public boolean jump360() {
        // Rounds the body's rotation up to whole degrees. Forward: with anguloActual 0, an angle
        // of 361 returns true and moves the reference to 360, so the next turn needs more than
        // 720. Backward, the threshold is 355 below the reference, so -356 returns true and sets
        // the reference to -360.
        boolean girado = true;
        int angulo = MathUtils.ceil(auto.body.getAngle() * MathUtils.radiansToDegrees);

        if (angulo > anguloActual + 360) {
            anguloActual += 360;
        } else if (angulo < (anguloActual - 360 + 5)) {
            anguloActual -= 360;
        } else girado = false;
        return girado;
    }
}
