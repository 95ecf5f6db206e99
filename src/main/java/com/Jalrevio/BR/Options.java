/*
 * Runs the car colour screen: two pages of twelve colour swatches each, a preview car tinted with
 * the current colour, a coin counter with an animated coin, and a rewarded-video button. show
 * builds every actor, and entrada attaches their listeners. render then dispatches on
 * OPTIONS_STATUS, either to optionRunning, which acts and draws the main stage, or to
 * optionDialog, which acts only the dialog stage while the main stage is drawn still beneath it.
 * Tapping a locked swatch opens a purchase or not-enough-coins dialog whose buttons hand input
 * back to the main stage. Buying or picking a colour updates game.colorCar and writes the choice,
 * the unlock flag and the coin total to game.pref.
 */
package com.Jalrevio.BR;

import com.Jalrevio.BR.GameObjects.Dialogo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Screen that lets the player unlock colours with coins and pick the colour used by game.colorCar.
 */
public class Options extends Pantalla
{
    /**
     * Coin cost of every locked colour; the buy dialog is offered only when game.coin is at least
     * this value, otherwise the not-enough-coins dialog opens.
     */
    static final int price = 100;
    /**
     * stage holds the whole screen; stageDialog holds only the open Dialogo, so input and act can
     * be switched to it while stage stays frozen underneath.
     */
    Stage stage,stageDialog;
    Animation<TextureRegion> coinAnimation;
    Array<TextureRegion> frames;
    /**
     * Seconds accumulated from render deltas and fed to coinAnimation.getKeyFrame; it only
     * advances while OPTIONS_STATUS is OPTIONS_NORMAL.
     */
    float contadoFrames;
    /**
     * Swatches in index order 0 to 23, with 0 to 11 on the first page and 12 to 23 on the second;
     * the same index addresses game.colors, game.locked, locked and the saved "color" preference.
     */
    Array<Image> colors;
    /**
     * Parallel to colors, one entry per swatch, so locked.get(i) always belongs to colors.get(i)
     * even for colours that are already unlocked.
     */
    Array<Image> locked;
    /**
     * Index of the swatch whose purchase is pending in the yes/not dialog, or -1 when none is
     * pending.
     */
    int indiceSeleccionado;
    Image car1,car2,fondo,left,right,salir,yes,not,exit;
    Label coinsLabel,rewardLabel;
    /**
     * videoLoad is shown on vr while a rewarded video is loaded, videoFail otherwise.
     */
    SpriteDrawable videoLoad,videoFail;
    Image vr;
    Dialogo dialogo;
    Sprite coinImage;
    int aumentoPuntuacion;
    int typeDialog;
    /**
     * Chooses the render path: OPTIONS_NORMAL runs optionRunning, OPTIONS_DIALOG runs
     * optionDialog.
     */
    int OPTIONS_STATUS;
    final int OPTIONS_NORMAL=0;
    final int OPTIONS_DIALOG=1;
    Options(MainGame g)
    {
        super(g);
    }
    @Override
    public void show()
    {
        // -1 means no purchase is pending, so a fresh show never carries over a half-finished
        // purchase.
        indiceSeleccionado=-1;
        typeDialog=0;
        aumentoPuntuacion=0;

        // Both stages use the same virtual size, so the dialog lines up with the screen beneath
        // it.
        stage= new Stage(new FitViewport(MainGame.W, MainGame.H));
        stageDialog= new Stage(new FitViewport(MainGame.W, MainGame.H));

        fondo = new Image(game.bg);
        fondo.setPosition(0,0);
        fondo.setColor(245f/255f,156f/255f,125f/255f,1);
        stage.addActor(fondo);

        // car1 is the tinted part of the preview; car2 shares its position and is added first so
        // that car1 is drawn on top of it.
        car1= new Image(game.manager.get("b0.png",Texture.class));
        car1.setPosition(350,290);
        car1.setColor(game.colorCar);
        car2= new Image(game.manager.get("b1.png",Texture.class));
        car2.setPosition(350,290);
        stage.addActor(car2);
        stage.addActor(car1);
        // The coin is not an actor; optionRunning and optionDialog draw it by hand after
        // stage.draw.
        coinImage= new Sprite();
        coinImage.setPosition(400,360);
        frames=new Array<>();
        // c2 appears twice, so the frames run c1, c2, c3, c2 and loop back smoothly; at 0.2 s per
        // frame a full cycle lasts 0.8 s.
        frames.add(new TextureRegion(game.manager.get("stages/c1.png",Texture.class)));
        frames.add(new TextureRegion(game.manager.get("stages/c2.png",Texture.class)));
        frames.add(new TextureRegion(game.manager.get("stages/c3.png",Texture.class)));
        frames.add(new TextureRegion(game.manager.get("stages/c2.png",Texture.class)));
        coinAnimation=new Animation(0.2f,frames);
        contadoFrames=0;
        coinsLabel= new Label("x"+game.coin,new Label.LabelStyle(game.font,game.font.getColor()));
        coinsLabel.setPosition(380,360);
        stage.addActor(coinsLabel);
        colors= new Array<>();
        // First page grid of 3 rows by 4 columns; for example row i=1, column c=2 sits at x =
        // 2*160+120 = 440, y = 1*90+30 = 120.
        for(int i=0; i<3 ;i++)
        {
            for(int c=0;c<4;c++)
            {
                Image boton = new Image(game.manager.get("ui/car.png",Texture.class));
                boton.setOrigin(Align.center);
                boton.setPosition(c*160 + 120,i*90 + 30);
                stage.addActor(boton);
                colors.add(boton);
            }
        }
        // Second page uses the same grid shifted 800 to the right, for example x = 1240 instead of
        // 440, so it stays off screen until the right arrow slides both pages.
        for(int i=0; i<3 ;i++)
        {
            for(int c=0;c<4;c++)
            {
                Image boton = new Image(game.manager.get("ui/car.png",Texture.class));
                boton.setOrigin(Align.center);
                boton.setPosition(c*160 + 120 +800,i*90 + 30);
                stage.addActor(boton);
                colors.add(boton);
            }
        }

        // Must run after both loops have added all 24 swatches, because it tints swatch i with
        // game.colors.get(i).
        setColors();
        locked=new Array<>();
        // Every swatch uses ui/car.png, so the first swatch's half size serves to centre each lock
        // icon.
        float halfW=colors.get(0).getWidth()*0.5f;
        float halfH=colors.get(0).getHeight()*0.5f;
        for(int i=0;i<24;i++)
        {
            // A value of 0 in game.locked marks the colour as still locked and puts a lock icon
            // centred over its swatch.
            if(game.locked[i]==0)
            {
                Image img= new Image(game.manager.get("ui/locked.png",Texture.class));
                float imgHalfW=img.getWidth()*0.5f;
                float imgHalfH=img.getHeight()*0.5f;
                float x=colors.get(i).getX();
                float y=colors.get(i).getY();
                img.setPosition(x+halfW-imgHalfW,y+halfH-imgHalfH);
                // With the lock not touchable, a tap on it reaches the swatch beneath, which then
                // opens the purchase dialog.
                img.setTouchable(Touchable.disabled);
                stage.addActor(img);
                locked.add(img);
            }else
            {
                // Placeholder that is never added to the stage; it only keeps locked at 24 entries
                // so indices match colors.
                locked.add(new Image(game.manager.get("ui/locked.png",Texture.class)));
            }
        }


        left = new Image(game.manager.get("ui/left.png",Texture.class));
        left.setPosition(10,100);
        // The first page is shown at start, so only the right arrow is visible.
        left.setVisible(false);
        left.setOrigin(Align.center);
        stage.addActor(left);
        right= new Image(game.manager.get("ui/right.png",Texture.class));
        right.setPosition(710,100);
        right.setOrigin(Align.center);
        stage.addActor(right);
        salir = new Image(game.manager.get("ui/back.png",Texture.class));
        salir.setPosition(20,300);
        salir.setSize(80,80);
        salir.setOrigin(Align.center);
        stage.addActor(salir);


        videoLoad = new SpriteDrawable(new Sprite(game.manager.get("ui/vr.png", Texture.class)));
        videoFail = new SpriteDrawable(new Sprite(game.manager.get("ui/vrG.png", Texture.class)));
        vr = new Image(videoFail);
        vr.setSize(70, 70);
        vr.setPosition(720, 360);
        stage.addActor(vr);
        // Initial icon; optionRunning re-checks the load state every frame and swaps the drawable
        // as it changes.
        if(game.adHandler.isVideoLoaded())
        {
            vr.setDrawable(videoLoad);
        }else
        {
            vr.setDrawable(videoFail);
        }





        dialogo=null;
        // yes, not and exit are built once here but not added to stage; each new Dialogo receives
        // them through addBoton.
        yes = new Image(game.manager.get("ui/yes.png",Texture.class));
        yes.setOrigin(Align.center);
        yes.setSize(80,80);
        not = new Image(game.manager.get("ui/exit.png",Texture.class));
        not.setOrigin(Align.center);
        not.setSize(80,80);
        exit= new Image(game.manager.get("ui/exit.png",Texture.class));
        exit.setOrigin(Align.center);
        exit.setSize(50,50);
        // The root alpha is set to 0 before the fade so the screen appears from transparent over
        // 0.2 s.
        stage.getRoot().getColor().a=0;
        stage.addAction(Actions.fadeIn(0.2f, Interpolation.fade));


        Gdx.input.setInputProcessor(stage);
        // entrada must run after every actor it wires exists; vr's listener also reads vr's size
        // at this moment.
        entrada();
        OPTIONS_STATUS=OPTIONS_NORMAL;
        game.adHandler.showAds(false);
    }

    @Override
    public void render(float delta)
    {
        // Only one branch runs per frame, so the main stage does not act while a dialog is open.
        switch(OPTIONS_STATUS)
        {
            case OPTIONS_NORMAL:
                optionRunning(delta);
                break;
            case OPTIONS_DIALOG:
                optionDialog(delta);
                break;
        }
    }

    @Override
    public void hide()
    {
        // Disposing the stages frees their own batches; the textures come from game.manager and
        // stay loaded there.
        stage.dispose();
        stageDialog.dispose();

    }

    @Override
    public void pause() {
        game.manager.get("sounds/intro.mp3", Music.class).pause();
    }

    @Override
    public void resume() {
        game.manager.get("sounds/intro.mp3", Music.class).play();
    }

    /**
     * Attaches one listener to each swatch and control; each call adds another set, so it runs
     * once per show.
     */
    public void entrada()
    {
        for(int i=0;i<colors.size;i++)
        {
            Image boton= colors.get(i);
            botonEntrada(boton);
        }
        left.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Returning true from touchDown claims the touch, so this listener also receives
                // the matching touchUp.
                left.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                // Stays disabled until the right arrow's touchUp re-enables it, which blocks a
                // second slide while the pages move.
                left.setTouchable(Touchable.disabled);
                left.addAction(sequence(scaleTo(1f,1f,0.2f),run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        left.setVisible(false);
                        for (Image botons: colors)
                        {
                            // Moving +800 brings the first page back from x = -680..-200 to
                            // 120..600 and pushes the second page off to the right; the locks move
                            // with their swatches.
                            botons.addAction(Actions.moveBy(800,0,1,Interpolation.sineOut));
                        }
                        for(Image img:locked)
                        {
                            img.addAction(Actions.moveBy(800,0,1,Interpolation.sineOut));
                        }
                        right.setVisible(true);
                        right.setTouchable(Touchable.enabled);
                        // Alpha is reset to 0 so the arrow fades in over 2 s instead of popping
                        // up.
                        right.getColor().a=0;
                        right.addAction(Actions.fadeIn(2));
                    }
                })));
            }
        });
        right.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                right.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                right.setTouchable(Touchable.disabled);
                right.addAction(sequence(scaleTo(1f,1f,0.2f),run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        right.setVisible(false);
                        for (Image botons: colors)
                        {
                            // Moving -800 brings the second page from 920..1400 to 120..600 and
                            // sends the first page off to the left.
                            botons.addAction(Actions.moveBy(-800,0,1,Interpolation.sineOut));
                        }
                        for(Image img:locked)
                        {
                            img.addAction(Actions.moveBy(-800,0,1,Interpolation.sineOut));
                        }
                        left.setVisible(true);
                        left.setTouchable(Touchable.enabled);
                        left.getColor().a=0;
                        left.addAction(Actions.fadeIn(2));
                    }
                })));
            }
        });
        salir.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                salir.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                // Disabled on touchDown so repeated taps during the animation and fade cannot
                // start several screen changes.
                salir.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3", Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                salir.addAction(sequence(scaleTo(1f, 1f, 0.2f), run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The screen switch waits for the stage to fade out over 0.2 s.
                        stage.addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade), Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                salir.setTouchable(Touchable.enabled);
                                // Input is detached before setScreen, because hide disposes this
                                // screen's stages during the switch.
                                Gdx.input.setInputProcessor(null);
                                game.setScreen(new Menu(game));
                            }
                        })));
                    }
                })));
            }
        });

        yes.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                yes.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                yes.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yes.addAction(sequence(scaleTo(1f, 1f, 0.2f), run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The dialog is removed before the state flips back to OPTIONS_NORMAL, so
                        // optionRunning never runs with it still shown.
                        dialogo.remove();
                        dialogo=null;
                        OPTIONS_STATUS=OPTIONS_NORMAL;
                        // The lock icon at the same index as the swatch is taken off the stage.
                        locked.get(indiceSeleccionado).remove();
                        game.locked[indiceSeleccionado]=1;
                        car1.setColor(colors.get(indiceSeleccionado).getColor());
                        // The yes dialog opens only when game.coin was at least price, and no
                        // reward is counted while it is open, so for example 130 coins become 30.
                        game.coin=game.coin-price;
                        // The unlock flag is stored under the swatch index as its key, for example
                        // "13" for the second page's second swatch.
                        game.pref.putInteger(""+indiceSeleccionado,1);
                        game.pref.flush();
                        game.pref.putInteger("coin",game.coin);
                        game.pref.flush();
                        game.pref.putInteger("color",indiceSeleccionado);
                        game.pref.flush();
                        game.colorCar=game.colors.get(indiceSeleccionado);
                        // Cleared only after every use of the index above is finished.
                        indiceSeleccionado=-1;
                        coinsLabel.setText("x"+game.coin);
                        // Touches go back to the main stage, which does not receive them while the
                        // dialog is open.
                        Gdx.input.setInputProcessor(stage);
                        yes.setTouchable(Touchable.enabled);
                        game.manager.get("sounds/cr.wav",Sound.class).play();
                    }
                })));
            }
        });

        not.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                not.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                not.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                not.addAction(sequence(scaleTo(1f, 1f, 0.2f), run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        not.setTouchable(Touchable.enabled);
                        // Cancelling drops the pending purchase, so no coins are spent and nothing
                        // is unlocked.
                        indiceSeleccionado=-1;
                        dialogo.remove();
                        dialogo=null;
                        Gdx.input.setInputProcessor(stage);
                        OPTIONS_STATUS=OPTIONS_NORMAL;
                    }
                })));
            }
        });
        exit.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                exit.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                exit.setTouchable(Touchable.disabled);
                game.manager.get("sounds/click.mp3",Sound.class).play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                exit.addAction(sequence(scaleTo(1f, 1f, 0.2f), run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // exit closes the not-enough-coins dialog, which never sets
                        // indiceSeleccionado, so only the dialog and input are restored.
                        exit.setTouchable(Touchable.enabled);
                        dialogo.remove();
                        dialogo=null;
                        Gdx.input.setInputProcessor(stage);
                        OPTIONS_STATUS=OPTIONS_NORMAL;
                    }
                })));
            }
        });


        vr.addListener( new InputListener() {
            // Captured when the listener is created, after vr.setSize, so both are 70.
            float w=vr.getWidth();
            float h=vr.getHeight();
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Grows by 10 % while shifting by -5 % of the size so the centre stays put: 70
                // becomes 77 and the corner moves by -3.5.
                vr.addAction(Actions.sizeTo(w*1.1f, h*1.1f,0.2f));
                vr.addAction(moveBy(w*-0.05f,h*-0.05f,0.2f));
                vr.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                vr.addAction(sequence(Actions.sizeTo(w, h,0.2f), run(new Runnable() {
                    @Override
                    public void run()
                    {
                        vr.setTouchable(Touchable.enabled);
                        // The video is requested only after the shrink animation ends; any reward
                        // it grants is picked up later by optionRunning through getReward.
                        game.adHandler.showVideo();
                    }
                })));
                vr.addAction(moveBy(w*0.05f,h*0.05f,0.2f));
            }
        });
    }

    /**
     * Gives one swatch its tap behaviour: a locked colour opens a dialog, an unlocked one becomes
     * the car colour right away.
     */
    public void botonEntrada(final Image boton)
    {
        boton.addListener( new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                boton.addAction(scaleTo(1f+0.1f,1f+0.1f,0.2f));
                // Disabled until the touchUp runnable re-enables it, which happens in every
                // branch.
                boton.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                boton.addAction(sequence(scaleTo(1f, 1f, 0.2f), run(new Runnable() {
                    @Override
                    public void run()
                    {
                        // indexOf with identity comparison gives the swatch's 0..23 position,
                        // which also indexes game.locked and game.colors.
                        if(game.locked[colors.indexOf(boton,true)]==0)
                        {
                            if(game.coin>=price)
                            {
                                // Switching the state before the dialog opens makes render stop
                                // acting the main stage from the next frame.
                                OPTIONS_STATUS=OPTIONS_DIALOG;
                                dialogo=new Dialogo(stageDialog, game.font, game.diagBg);
                                dialogo.addBoton(yes,80,80);
                                dialogo.addBoton(not,300,80);
                                dialogo.addTexto("BUY THIS COLOR FOR "+price+" COINS ?",20,250);
                                stageDialog.addActor(dialogo);
                                dialogo.mostrar(1);
                                // Input goes only to stageDialog, so swatches and arrows ignore
                                // taps while the dialog is open.
                                Gdx.input.setInputProcessor(stageDialog);
                                // Stored only on the buy path, since the yes listener needs it to
                                // know which colour to unlock.
                                indiceSeleccionado=colors.indexOf(boton,true);
                            }else
                            {
                                OPTIONS_STATUS=OPTIONS_DIALOG;
                                dialogo=new Dialogo(stageDialog, game.font, game.diagBg);
                                dialogo.addBoton(exit,400,200);
                                // Not-enough-coins path: only the exit button is offered, and
                                // indiceSeleccionado stays -1.
                                dialogo.addTexto("YOU NEED "+price+" COINS TO \n BUY THIS COLOR",60,180);
                                stageDialog.addActor(dialogo);
                                dialogo.mostrar(1);
                                Gdx.input.setInputProcessor(stageDialog);
                                game.manager.get("sounds/locked.mp3", Sound.class).play();
                            }
                        }else
                        {
                            // An unlocked colour is applied to the preview, saved as the "color"
                            // preference and set as game.colorCar without any coin change.
                            car1.setColor(boton.getColor());
                            game.pref.putInteger("color",colors.indexOf(boton,true));
                            game.pref.flush();
                            game.colorCar=game.colors.get(colors.indexOf(boton,true));
                            game.manager.get("sounds/colorSeleccionado.mp3", Sound.class).play();
                        }
                        boton.setTouchable(Touchable.enabled);
                    }
                })));
            }
        });
    }

    public void setColors()
    {
        for(int i=0;i<colors.size;i++)
        {
            // Swatch i takes colour i from game.colors, so colors.size must not exceed the size of
            // game.colors.
            colors.get(i).setColor(game.colors.get(i));
        }
    }

    public void optionRunning(float delta)
    {
        // Clears the screen, acts and draws the main stage, handles any pending video reward, then
        // draws the animated coin over the stage.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        // BACK changes the screen inside act, and hide has then disposed this stage's batch.
        if(game.getScreen()!=this) return;
        // A reward granted by the ad handler is handled once: reset first so the next frame does
        // not count it again.
        if(game.adHandler.getReward()>0)
        {
            game.adHandler.resetReward();
            // A label from an earlier reward is cleared and removed so only one "+50 COINS"
            // animation is on screen.
            if(rewardLabel!=null)
            {
                rewardLabel.clearActions();
                rewardLabel.remove();
                rewardLabel=null;
            }
            rewardLabel= new Label("+50 COINS",new Label.LabelStyle(game.font,game.font.getColor()));
            rewardLabel.setPosition(-10,370);
            rewardLabel.setFontScale(0.8f);
            // The label slides from x = -10 to 210 in 1 s, waits 1 s, fades over 0.5 s and then
            // removes itself, which takes 2.5 s in all.
            rewardLabel.addAction(sequence(moveTo(210,370,1),delay(1), fadeOut(.5f), run(new Runnable()
            {
                @Override
                public void run()
                {
                    rewardLabel.remove();
                    rewardLabel=null;
                }
            })));
            stage.addActor(rewardLabel);
            // Each reward adds 50 coins and saves the total at once, so it is kept even if the
            // screen is left straight away.
            game.coin=game.coin + 50;
            game.pref.putInteger("coin", game.coin);
            game.pref.flush();
            coinsLabel.setText("x"+game.coin);
        }

        // With looping on, 0.5 s gives frame 2 (c3) and 0.9 s gives frame 4 mod 4 = 0 (c1).
        contadoFrames+=delta;
        coinImage.setRegion(coinAnimation.getKeyFrame(contadoFrames,true));
        coinImage.setPosition(400,360);
        coinImage.setColor(Color.WHITE);
        // stage.draw begins and ends its own batch, so the coin needs a separate begin/end and is
        // drawn over every actor.
        stage.draw();
        stage.getBatch().begin();
        stage.getBatch().draw(coinImage,320,360);
        stage.getBatch().end();



        // Checked each frame, because the video can finish loading, or stop being available, while
        // this screen is open.
        if(game.adHandler.isVideoLoaded())
        {
            vr.setDrawable(videoLoad);
        }else
        {
            vr.setDrawable(videoFail);
        }
    }

    /**
     * Draws the frozen main stage with the coin, then the dialog stage on top; only stageDialog is
     * acted, so the swatches, reward label and coin frame stay still.
     */
    public void optionDialog(float delta)
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Only the dialog's actions advance here; main stage actions stay paused until
        // OPTIONS_STATUS returns to OPTIONS_NORMAL.
        stageDialog.act();
        stage.draw();
        stage.getBatch().begin();
        stage.getBatch().draw(coinImage,320,360);
        stage.getBatch().end();
        // Drawn last so the dialog covers the main stage and the coin.
        stageDialog.draw();
    }
}
