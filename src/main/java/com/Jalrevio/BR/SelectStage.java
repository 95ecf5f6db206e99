/*
 * Runs the screen where the player picks one of four stages. Desert, beach and mountain stay
 * locked until bought with coins; city has no lock check. show builds two scene2d stages: the main
 * one slides the stage images, their padlocks and a title into view, and the dialog stage holds a
 * Dialogo. Touching a locked stage calls crearDialogo, which sets STATUS to DIALOG and sends input
 * to the dialog stage; the yes, not and exit buttons remove the dialog and give input and STATUS
 * back to the main stage. Buying subtracts price, saves the coin count and the unlock flag in
 * game.pref, and removes the matching padlock. Touching an unlocked stage fades the main stage out
 * and calls game.setScreen, whose hide disposes both stages.
 */
package com.Jalrevio.BR;

import com.Jalrevio.BR.GameObjects.Dialogo;
import com.Jalrevio.BR.Stages.Beach;
import com.Jalrevio.BR.Stages.City;
import com.Jalrevio.BR.Stages.Desert;
import com.Jalrevio.BR.Stages.Mountain;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class SelectStage extends Pantalla {

    /**
     * Holds RUNNING or DIALOG and decides which stages render() updates and draws.
     */
    int STATUS;
    /**
     * STATUS takes only these two values, and render's switch handles only these two.
     */
    private final int RUNNING = 0;
    private final int DIALOG = 1;

    /**
     * stage holds the selection UI and stageDialog holds only the open Dialogo; show creates both
     * again each time and hide disposes both.
     */
    Stage stage;
    Stage stageDialog;

    Image fondo;

    Image city;
    Image mount;
    Image desert;
    Image beach;

    /**
     * back is the only button on the main stage that leads back to the Menu screen.
     */
    Image back;

    Image label;

    /**
     * yes, not and exit are built once per show and added to a new Dialogo each time crearDialogo
     * runs; not and exit use the same exit texture.
     */
    Image yes;
    Image not;
    Image exit;

    /**
     * Null whenever no dialog is open; the yes, not and exit handlers call remove on it, so they
     * depend on crearDialogo having set it first.
     */
    Dialogo dialogo;


    //LOCKED
    Array<Image> candados;

    /**
     * Code of the stage waiting to be bought (0 desert, 1 beach, 2 mountain), or -1 when none. It
     * is set only on the affordable branch of crearDialogo, read by the yes handler, and reset to
     * -1 by yes and not.
     */
    private int stageSeleccion;
    /**
     * Coins needed to unlock one stage; it is both charged and shown in the dialog texts.
     */
    private static final int price = 250;

    /**
     * Only stores game; every actor is built in show, so showing this screen again after hide gets
     * fresh stages.
     */
    public SelectStage(final MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        // Clears any selection left from an earlier visit.
        stageSeleccion = -1;
        // Both stages use a FitViewport of MainGame.W by game.H, so every position below is in
        // those virtual units.
        stage = new Stage(new FitViewport(MainGame.W,game.H));
        stageDialog = new Stage(new FitViewport(MainGame.W,game.H));

        fondo = new Image(game.bg);
        fondo.setPosition(0,0);
        stage.addActor(fondo);

        city = new Image(game.manager.get("ui/cb.png", Texture.class));
        city.setOrigin(Align.center);
        // Each image is centred vertically on y = 220. The x values 890, 1060, 1220 and 1380 end
        // at 90, 260, 420 and 580 after the -800 slide below, so left to right the order is city,
        // desert, beach, mountain.
        city.setPosition(890, 220f-city.getHeight()/2f);
        stage.addActor(city);
        mount = new Image(game.manager.get("ui/mb.png", Texture.class));
        mount.setOrigin(Align.center);
        mount.setPosition(1380, 220f-mount.getHeight()/2f);
        stage.addActor(mount);
        desert = new Image(game.manager.get("ui/db.png", Texture.class));
        desert.setOrigin(Align.center);
        desert.setPosition(1060, 220f-desert.getHeight()/2f);
        stage.addActor(desert);
        beach = new Image(game.manager.get("ui/bb.png", Texture.class));
        beach.setOrigin(Align.center);
        beach.setPosition(1220, 220f-beach.getHeight()/2f);
        stage.addActor(beach);

        back = new Image(game.manager.get("ui/back.png", Texture.class));
        // 16*6 = 96, so the 80-unit-high back button's top edge sits 16 units below the top of the
        // viewport.
        back.setPosition(30,game.H-16*6);
        back.setSize(80,80);
        back.setOrigin(Align.center);

        stage.addActor(back);

        //LOCKED
        candados = new Array<Image>();
        // Each pass adds exactly one image to candados, placed on the stage or not, so index 0 is
        // desert, 1 beach and 2 mountain. This matches stageSeleccion, the arguments of
        // crearDialogo and the get calls in the yes handler.
        for(int i = 0; i < 3; i++){
            Image locked = new Image(game.manager.get("ui/locked.png", Texture.class));
            switch (i){
                case 0:
                    if(game.lockedD == 0) {
                        // A lock flag of 0 means locked. The padlock is placed 20 units left of
                        // and below the centre of its stage image. Disabling its touch lets
                        // touches reach the image underneath, so the locked-stage branch of that
                        // image's listener still runs.
                        locked.setPosition(desert.getX() + desert.getWidth() / 2f - 20, desert.getY() + desert.getHeight() / 2f - 20);
                        locked.setTouchable(Touchable.disabled);
                        stage.addActor(locked);
                        candados.add(locked);
                    }else
                        candados.add(locked);
                    break;
                case 1:
                    if(game.lockedB == 0) {
                        locked.setPosition(beach.getX() + beach.getWidth() / 2f - 20, beach.getY() + beach.getHeight() / 2f - 20);
                        locked.setTouchable(Touchable.disabled);
                        stage.addActor(locked);
                        candados.add(locked);
                    }else
                        candados.add(locked);
                    break;
                case 2:
                    if(game.lockedM == 0) {
                        locked.setPosition(mount.getX() + mount.getWidth() / 2f - 20, mount.getY() + mount.getHeight() / 2f - 20);
                        locked.setTouchable(Touchable.disabled);
                        stage.addActor(locked);
                        candados.add(locked);
                    }else
                        candados.add(locked);
                    break;
            }
        }

        //BUTTONs
        dialogo = null;
        // yes and not are 80 by 80; exit is smaller at 50 by 50.
        float wH = 80,
                hH = 80;
        yes = new Image(game.manager.get("ui/yes.png", Texture.class));
        yes.setOrigin(Align.center);
        yes.setSize(wH,hH);
        not = new Image(game.manager.get("ui/exit.png", Texture.class));
        not.setOrigin(Align.center);
        not.setSize(wH,hH);
        exit = new Image(game.manager.get("ui/exit.png", Texture.class));
        exit.setOrigin(Align.center);
        exit.setSize(50,50);



        label = new Image(game.manager.get("ui/ss.png", Texture.class));
        // The title starts at y = game.H, just above the top edge. The moveTo below brings it down
        // to game.H minus 1.4 times its height over one second.
        label.setPosition(190,game.H);
        stage.addActor(label);

        label.addAction(Actions.moveTo(190,game.H - label.getHeight()*1.4f, 1, Interpolation.sineOut));

        // All four images and the three padlocks below move left by 800 over one second with the
        // same sineOut curve, so each padlock stays on its image during the slide.
        city.addAction(Actions.moveBy(-800, 0, 1, Interpolation.sineOut));
        mount.addAction(Actions.moveBy(-800, 0, 1, Interpolation.sineOut));
        desert.addAction(Actions.moveBy(-800, 0, 1, Interpolation.sineOut));
        beach.addAction(Actions.moveBy(-800, 0, 1, Interpolation.sineOut));

        for(int i = 0; i < 3; i++){
            candados.get(i).addAction(Actions.moveBy(-800, 0, 1, Interpolation.sineOut));
        }

        // The root starts fully transparent and fades in over 0.2 seconds.
        stage.getRoot().getColor().a = 0;
        stage.addAction(Actions.fadeIn(0.2f, Interpolation.fade));

        STATUS = RUNNING;
        // The main stage starts with input; crearDialogo moves it to stageDialog and the dialog
        // buttons move it back.
        Gdx.input.setInputProcessor(stage);

        // Listeners are attached here because the actors are new on every show.
        entrada();
        // Ads are shown on this screen and turned off just before a level screen is set.
        game.adHandler.showAds(true);
    }

    @Override
    public void render(float delta) {
        // In DIALOG only stageDialog is updated. The main stage is still drawn behind the dialog,
        // but its actions stay frozen until RUNNING returns.
        switch (STATUS){
            case RUNNING:
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // act runs the pending actions, including the Runnables that call game.setScreen.
                stage.act();
                // A button that changed the screen has had both stages disposed by hide.
                if(game.getScreen()!=this) return;
                stage.draw();
                break;
            case DIALOG:
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                stageDialog.act();

                // The main stage is drawn but not acted, so it stays as a still backdrop behind
                // the dialog.
                stage.draw();
                stageDialog.draw();
                break;

        }
    }

    @Override
    public void hide() {
        stage.dispose();
        stageDialog.dispose();
    }

    @Override
    public void pause() {
        // pause and resume only control the intro music taken from the asset manager.
        game.manager.get("sounds/intro.mp3",Music.class).pause();
    }

    @Override
    public void resume() {
        game.manager.get("sounds/intro.mp3",Music.class).play();
    }

    /**
     * Attaches all button listeners. Each touchDown grows its button to 1.1 scale, disables its
     * touch so further touches are ignored, plays a sound and returns true so touchUp is
     * delivered. Each touchUp scales the button back over 0.2 seconds and only then runs its
     * action.
     */
    public void entrada(){
        city.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                city.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                city.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                city.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The whole main stage fades out over 0.2 seconds before the screen
                        // changes, so the change happens inside stage.act.
                        stage.addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // The intro music is stopped before a level starts; the back
                                // button leaves it playing for the Menu.
                                game.manager.get("sounds/intro.mp3",Music.class).stop();
                                city.setTouchable(Touchable.enabled);

                                game.adHandler.showAds(false);
                                game.setScreen(new City(game));
                            }
                        })));
                    }
                })));


            }
        });

        mount.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A lockedM value of 1 means the mountain is unlocked; any other value takes the
                // locked branch.
                if(game.lockedM == 1) {
                    mount.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                    mount.setTouchable(Touchable.disabled);
                    game.manager.get("sounds/click.mp3",Sound.class).play();
                }
                else{
                    // In the locked case touch is disabled here and enabled again right after
                    // crearDialogo in touchUp, so there is no scale animation.
                    game.manager.get("sounds/locked.mp3",Sound.class).play();
                    mount.setTouchable(Touchable.disabled);

                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(game.lockedM == 1) {
                    mount.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            stage.addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.manager.get("sounds/intro.mp3",Music.class).stop();
                                    mount.setTouchable(Touchable.enabled);

                                    game.adHandler.showAds(false);
                                    game.setScreen(new Mountain(game));
                                }
                            })));
                        }
                    })));
                }else{
                    // Code 2 is the mountain, matching padlock index 2 and case 2 in the yes
                    // handler.
                    crearDialogo(2);
                    mount.setTouchable(Touchable.enabled);
                }

            }
        });

        desert.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.lockedD == 1) {
                    desert.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                    desert.setTouchable(Touchable.disabled);
                    game.manager.get("sounds/click.mp3",Sound.class).play();
                }
                else{
                    desert.setTouchable(Touchable.disabled);
                    game.manager.get("sounds/locked.mp3",Sound.class).play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(game.lockedD == 1) {
                    desert.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            stage.addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    desert.setTouchable(Touchable.enabled);
                                    game.manager.get("sounds/intro.mp3",Music.class).stop();
                                    game.adHandler.showAds(false);
                                    game.setScreen(new Desert(game));
                                }
                            })));
                        }
                    })));
                }else{
                    // Code 0 is the desert, matching padlock index 0 and case 0 in the yes
                    // handler.
                    crearDialogo(0);
                    desert.setTouchable(Touchable.enabled);
                }

            }
        });

        beach.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.lockedB == 1) {
                    beach.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                    beach.setTouchable(Touchable.disabled);
                    game.manager.get("sounds/click.mp3",Sound.class).play();
                }
                else{
                    beach.setTouchable(Touchable.disabled);
                    game.manager.get("sounds/locked.mp3",Sound.class).play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(game.lockedB == 1) {
                    beach.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            stage.addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    beach.setTouchable(Touchable.enabled);
                                    game.manager.get("sounds/intro.mp3",Music.class).stop();
                                    game.adHandler.showAds(false);
                                    game.setScreen(new Beach(game));
                                }
                            })));
                        }
                    })));
                }else{
                    // Code 1 is the beach, matching padlock index 1 and case 1 in the yes handler.
                    crearDialogo(1);
                    beach.setTouchable(Touchable.enabled);
                }
            }
        });

        back.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                back.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                back.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                back.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        stage.addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the level buttons, this path does not stop the intro
                                // music or call showAds(false).
                                back.setTouchable(Touchable.enabled);
                                game.setScreen(new Menu(game));
                            }
                        })));
                    }
                })));

            }
        });

        exit.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                exit.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                game.manager.get("sounds/click.mp3",Sound.class).play();
                exit.setTouchable(Touchable.disabled);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                exit.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // exit is only added in the not-enough-coins dialog; closing it changes no
                        // coins or lock flags.
                        dialogo.remove();
                        dialogo = null;


                        exit.setTouchable(Touchable.enabled);
                        Gdx.input.setInputProcessor(stage);
                        // Going back to RUNNING makes render act the main stage again, which
                        // resumes any actions frozen while the dialog was open.
                        STATUS = RUNNING;
                    }
                })));
            }
        });

        yes.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                yes.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                yes.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yes.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        dialogo.remove();
                        dialogo = null;
                        STATUS = RUNNING;



                        // The new balance is saved and flushed before the unlock flag is saved
                        // with its own flush.
                        game.coin = game.coin - price;
                        game.pref.putInteger("coin",game.coin);
                        game.pref.flush();
                        // Maps the selection to its lock flag, its preference key and its padlock
                        // index; removing the padlock leaves the stage image bare and touchable as
                        // unlocked.
                        switch (stageSeleccion){
                            case 0:
                                game.lockedD = 1;
                                game.pref.putInteger("lockedD",1);
                                game.pref.flush();
                                candados.get(0).remove();
                                break;
                            case 1:
                                game.lockedB = 1;
                                game.pref.putInteger("lockedB",1);
                                game.pref.flush();
                                candados.get(1).remove();
                                break;
                            case 2:
                                game.lockedM = 1;
                                game.pref.putInteger("lockedM",1);
                                game.pref.flush();
                                candados.get(2).remove();
                                break;
                        }
                        stageSeleccion = -1;


                        yes.setTouchable(Touchable.enabled);
                        // The main stage takes input again. STATUS was already set back to RUNNING
                        // above.
                        Gdx.input.setInputProcessor(stage);

                        // This sound plays only after a purchase, once input is back on the main
                        // stage.
                        game.manager.get("sounds/cr.wav",Sound.class).play();
                    }
                })));
            }
        });

        not.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                not.addAction(Actions.scaleTo(1.1f,1.1f,0.2f));
                not.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                not.addAction(Actions.sequence(Actions.scaleTo(1,1,0.2f),Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // Cancelling clears the pending selection without touching coins or lock
                        // flags.
                        stageSeleccion = -1;
                        dialogo.remove();
                        dialogo = null;


                        not.setTouchable(Touchable.enabled);
                        Gdx.input.setInputProcessor(stage);
                        STATUS = RUNNING;
                    }
                })));
            }
        });

    }

    /**
     * Opens a dialog for the locked stage with code selec. Both branches set DIALOG, build a
     * Dialogo on stageDialog, show it with mostrar(1) and send input to stageDialog. With price
     * 250, a balance of 250 gets the buy dialog, while 249 gets the message with only the exit
     * button.
     */
    public void crearDialogo(int selec){
        if(game.coin >= price) {
            STATUS = DIALOG;
            dialogo = new Dialogo(stageDialog, game.font, game.diagBg);

            // yes and not are added at the given coordinates; they go into whichever new Dialogo
            // is created.
            dialogo.addBoton(yes, 80, 80);
            dialogo.addBoton(not, 300, 80);

            // The text is built from price, so changing the constant changes both the charge and
            // the message.
            dialogo.addTexto("BUY THIS STAGE FOR "+price+" COINS ?", 20, 250);

            stageDialog.addActor(dialogo);
            dialogo.mostrar(1);
            // The selection is recorded only here, so a purchase is only possible from the
            // affordable branch.
            stageSeleccion = selec;
            Gdx.input.setInputProcessor(stageDialog);
        }else{
            // This branch leaves stageSeleccion unchanged, so no purchase is pending.
            STATUS = DIALOG;
            dialogo = new Dialogo(stageDialog, game.font, game.diagBg);

            dialogo.addBoton(exit,400,200);

            // The embedded \n splits the message over two lines.
            dialogo.addTexto("YOU NEED "+price+" COINS TO \n BUY THIS STAGE",60,180);

            stageDialog.addActor(dialogo);
            dialogo.mostrar(1);
            Gdx.input.setInputProcessor(stageDialog);
        }
    }
}
