/*
 * Sets up the game: it derives the world height from the screen shape, builds two plain background
 * textures, loads the font, queues images and sounds in an AssetManager and reads saved progress,
 * then hides the banner and opens Intro. Only the splash logo loads at once; the rest loads while
 * Intro calls update. aplicarFiltro switches loaded textures and the font to linear filtering, and
 * dispose frees textures, sounds, music and font when the app ends. Screens reach platform ads
 * through the AdHandler passed in.
 */
package com.Jalrevio.BR;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

public class MainGame extends Game {
    /**
     * The world is always 800 units wide; create derives H from it so the world keeps the screen's
     * shape.
     */
    public static final float W = 800;
    /**
     * Set in create, so it reads 0 before then.
     */
    public static float H;

    public AdHandler adHandler;

    public Texture bg,diagBg;
    public AssetManager manager;
    public BitmapFont font;
    public Color colorCar;
    Array<Color> colors;

    public int
            coin,
            scoreD,
            scoreM,
            lockedM,
            lockedB,
            lockedD,
            scoreB,
            scoreC,
            color;

    /**
     * Holds one entry per colour in colors, read from the preference keys "0" to "23"; entry 8 is
     * forced to 1 on a first run.
     */
    int[] locked;

    public Preferences pref;

    public MainGame(AdHandler ad) {
        adHandler = ad;
    }

    @Override
    public void create() {

        // A 1080x1920 screen gives a ratio of 1920/1080 ≈ 1.778, so H ≈ 1422.2, and after the int
        // cast the background pixmaps below are 800x1422.
        float ratio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

        H = ratio * W;

        locked = new int[24];

        font = new BitmapFont(Gdx.files.internal("BR.fnt"),Gdx.files.internal("BR_0.png"),false);

        // A screen-sized pixmap is filled with one colour and turned into the bg texture; the
        // pixmap is disposed once the texture exists.
        Pixmap pixmap = new Pixmap((int)W, (int)H, Pixmap.Format.RGBA8888);

        pixmap.setColor(Color.valueOf("84ddf0"));
        pixmap.fillRectangle(0,0,(int)W, (int)H);

        bg = new Texture(pixmap);
        pixmap.dispose();

        // The black diagBg texture is built the same way, without an alpha channel.
        Pixmap diagpix = new Pixmap((int)W, (int)H, Pixmap.Format.RGB888);

        diagpix.setColor(Color.BLACK);
        diagpix.fillRectangle(0,0,(int)W, (int)H);
        diagBg = new Texture(diagpix);

        diagpix.dispose();

        manager = new AssetManager();
        manager.load("ui/enpix.png",Texture.class);

        // finishLoading on this single queued image makes the logo ready before Intro's show asks
        // for it; everything queued after this is loaded later, frame by frame, by Intro.
        manager.finishLoading();

        manager.load("b0.png",Texture.class);
        manager.load("b1.png",Texture.class);
        manager.load("b2.png",Texture.class);
        manager.load("b3.png",Texture.class);
        manager.load("stages/n1.png",Texture.class);
        manager.load("stages/n2.png",Texture.class);
        manager.load("stages/n3.png",Texture.class);
        manager.load("stages/c1.png",Texture.class);
        manager.load("stages/c2.png",Texture.class);
        manager.load("stages/c3.png",Texture.class);
        manager.load("stages/cityB.png",Texture.class);
        manager.load("stages/hidra.png",Texture.class);
        manager.load("stages/mountainB.png",Texture.class);
        manager.load("stages/SueloC.png",Texture.class);
        manager.load("stages/Mountain.png",Texture.class);
        manager.load("stages/cliff.png",Texture.class);
        manager.load("stages/c.png",Texture.class);
        manager.load("stages/m.png",Texture.class);
        manager.load("stages/sueloArena.png",Texture.class);
        manager.load("stages/desert.png",Texture.class);
        manager.load("stages/desertB.png",Texture.class);
        manager.load("stages/roca.png",Texture.class);
        manager.load("stages/cac2.png",Texture.class);
        manager.load("stages/palmeras.png",Texture.class);
        manager.load("stages/beach.png",Texture.class);
        manager.load("stages/cocos.png",Texture.class);
        manager.load("stages/arop.png",Texture.class);
        manager.load("stages/aroRp.png",Texture.class);
        manager.load("stages/Arop1.png",Texture.class);
        manager.load("stages/Arop2.png",Texture.class);
        manager.load("stages/AroRp1.png",Texture.class);
        manager.load("stages/AroRp2.png",Texture.class);
        manager.load("ui/title.png",Texture.class);
        manager.load("ui/ss.png",Texture.class);
        manager.load("ui/back.png",Texture.class);
        manager.load("ui/store.png",Texture.class);
        manager.load("ui/menu.png",Texture.class);
        manager.load("ui/play.png",Texture.class);
        manager.load("ui/retry.png",Texture.class);
        manager.load("ui/rate.png",Texture.class);
        manager.load("ui/yes.png",Texture.class);
        manager.load("ui/exit.png",Texture.class);
        manager.load("ui/pause.png",Texture.class);
        manager.load("ui/right.png",Texture.class);
        manager.load("ui/left.png",Texture.class);
        manager.load("ui/car.png",Texture.class);
        manager.load("ui/locked.png",Texture.class);
        manager.load("ui/vr.png",Texture.class);
        manager.load("ui/vrG.png",Texture.class);
        manager.load("ui/db.png",Texture.class);
        manager.load("ui/bb.png",Texture.class);
        manager.load("ui/cb.png",Texture.class);
        manager.load("ui/mb.png",Texture.class);
        manager.load("exp/00.png",Texture.class);
        manager.load("exp/01.png",Texture.class);
        manager.load("exp/02.png",Texture.class);
        manager.load("exp/03.png",Texture.class);
        manager.load("exp/04.png",Texture.class);
        manager.load("exp/05.png",Texture.class);
        manager.load("exp/06.png",Texture.class);
        manager.load("exp/07.png",Texture.class);
        manager.load("exp/08.png",Texture.class);
        manager.load("exp/09.png",Texture.class);
        manager.load("exp/10.png",Texture.class);
        manager.load("exp/11.png",Texture.class);
        manager.load("exp/12.png",Texture.class);
        manager.load("exp/13.png",Texture.class);
        manager.load("exp/14.png",Texture.class);
        manager.load("exp/15.png",Texture.class);
        manager.load("exp/16.png",Texture.class);
        manager.load("exp/17.png",Texture.class);
        manager.load("exp/18.png",Texture.class);
        manager.load("exp/19.png",Texture.class);
        manager.load("exp/20.png",Texture.class);
        manager.load("exp/21.png",Texture.class);
        manager.load("sounds/jump.wav",Sound.class);
        manager.load("sounds/run.wav",Music.class);
        manager.load("sounds/explosion.wav",Sound.class);
        manager.load("sounds/click.mp3",Sound.class);
        manager.load("sounds/break.wav",Music.class);
        manager.load("sounds/coin.wav",Sound.class);
        manager.load("sounds/colorSeleccionado.mp3",Sound.class);
        manager.load("sounds/locked.mp3",Sound.class);
        manager.load("sounds/cr.wav",Sound.class);
        manager.load("sounds/cont.wav",Sound.class);
        manager.load("sounds/music.mp3",Music.class);
        manager.load("sounds/intro.mp3",Music.class);

        // Back key events go to the game instead of being handled by the system.
        Gdx.input.setCatchBackKey(true);

        // Runs before the first screen is set, so saved coins, scores and colour are in place when
        // Intro and Menu run.
        cargarDatos();

        // The banner starts hidden.
        adHandler.showAds(false);

        setScreen(new Intro(this));
    }

    @Override
    public void dispose() {
        // Assets still queued when the app closes during the intro are loaded, so get finds them.
        manager.finishLoading();
        Array<Texture> textures = new Array<>();
        manager.getAll(Texture.class,textures);

        // The queue covers all images, so this loop frees them and only the sounds and music need
        // to be named below.
        for(Texture texture : textures){
            texture.dispose();
        }

        bg.dispose();
        diagBg.dispose();
        manager.get("sounds/jump.wav", Sound.class).dispose();
        manager.get("sounds/run.wav", Music.class).dispose();
        manager.get("sounds/explosion.wav", Sound.class).dispose();
        manager.get("sounds/click.mp3", Sound.class).dispose();
        manager.get("sounds/break.wav", Music.class).dispose();
        manager.get("sounds/coin.wav", Sound.class).dispose();
        manager.get("sounds/colorSeleccionado.mp3", Sound.class).dispose();
        manager.get("sounds/locked.mp3", Sound.class).dispose();
        manager.get("sounds/cr.wav", Sound.class).dispose();
        manager.get("sounds/cont.wav", Sound.class).dispose();
        manager.get("sounds/music.mp3", Music.class).dispose();
        manager.get("sounds/intro.mp3", Music.class).dispose();
        font.dispose();
    }

    /**
     * Fills the 24-entry colour palette and reads saved progress from the "Pref" preferences;
     * libGDX returns 0 for a missing integer key, so on a first run every value reads as 0.
     */
    public void cargarDatos(){
        colors = new Array<>();
        colors.addAll(
                Color.BLUE,
                Color.TEAL,
                Color.CYAN,
                Color.VIOLET,
                Color.RED,
                Color.LIGHT_GRAY,
                Color.PURPLE,
                Color.PINK,
                Color.GREEN,
                Color.ORANGE,
                Color.SKY,
                Color.YELLOW,
                Color.SALMON,
                Color.ROYAL,
                Color.CORAL,
                Color.DARK_GRAY,
                Color.FIREBRICK,
                Color.FOREST,
                Color.GOLD,
                Color.GOLDENROD,
                Color.TAN,
                Color.OLIVE,
                Color.SLATE,
                Color.MAGENTA
        );

        pref = Gdx.app.getPreferences("Pref");

        // The bound of 24 matches both colors and locked.
        for(int i = 0; i < 24;i++){
            locked[i] = pref.getInteger(i+"");
        }

        // First-run setup: colour 8 is not yet marked, so it is marked 1 and made the chosen
        // colour, and a new player starts with colors.get(8), which is Color.GREEN.
        if(locked[8] == 0){
            pref.putInteger(8+"",1);
            pref.flush();
            locked[8] = pref.getInteger(8+"");
            pref.putInteger("color",8);
            pref.flush();
        }

        coin = pref.getInteger("coin");

        scoreM = pref.getInteger("scoreM");
        scoreC = pref.getInteger("scoreC");
        scoreB = pref.getInteger("scoreB");
        scoreD = pref.getInteger("scoreD");

        lockedM = pref.getInteger("lockedM");
        lockedD = pref.getInteger("lockedD");
        lockedB = pref.getInteger("lockedB");

        // Must lie in 0..23 for colors.get below; on a first run the block above stores 8 before
        // this read.
        color =  pref.getInteger("color");

        colorCar = colors.get(color);

    }

    /**
     * Sets linear min and mag filtering on the font's texture and on every texture the manager has
     * loaded. Intro calls it only once update() reports the queue finished, so every queued image
     * is covered at that point.
     */
    public void aplicarFiltro(){
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Array<Texture> textures = new Array<>();
        manager.getAll(Texture.class,textures);

        for(Texture texture : textures){
           texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }
}
