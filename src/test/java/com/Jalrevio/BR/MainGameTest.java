/*
 * Checks MainGame's start-up and save cycle through the headless Harness. It covers the timed
 * intro and the first-run defaults, the release of assets when the game closes early, and a second
 * game that reads back the first game's progress from the same preferences, which are not wiped.
 */
package com.Jalrevio.BR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Jalrevio.BR.Stages.City;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

public class MainGameTest {

    @Test
    public void startShowsTheIntroThenTheMenuAndUnlocksGreen() {
        Harness h = new Harness();
        assertTrue(h.game.getScreen() instanceof Intro);
        h.game.manager.finishLoading();
        // At 1/60 s a frame, 290 frames are about 4.8 s, just short of the 5 s intro. The next 20
        // frames must reach the menu.
        h.frames(290);
        assertTrue("the intro lasts 5 s", h.game.getScreen() instanceof Intro);
        h.until(() -> h.game.getScreen() instanceof Menu, 20);

        assertEquals(1, h.game.locked[8]);
        assertEquals(8, h.game.color);
        assertEquals(Color.GREEN, h.game.colorCar);
        assertEquals(0, h.game.coin);
        assertEquals(1, h.game.pref.getInteger("8"));
    }

    @Test
    public void closingDuringTheIntroStillReleasesTheAssets() {
        Harness h = new Harness();
        h.frames(1);
        h.game.dispose();
        // A texture handle of 0 shows that the manager's textures were released even though the
        // intro never finished.
        assertEquals(0, h.game.manager.get("b0.png", Texture.class).getTextureObjectHandle());
    }

    @Test
    public void savedProgressIsReadBackByANewGame() {
        Harness h = Harness.atMenu();
        h.game.coin = 400;
        h.tap(((Menu) h.game.getScreen()).play);
        SelectStage select = (SelectStage) h.game.getScreen();
        h.tap(select.beach);
        h.tap(select.yes);
        h.tap(select.back);
        h.tap(((Menu) h.game.getScreen()).store);
        Options shop = (Options) h.game.getScreen();
        h.tap(shop.colors.get(5));
        h.tap(shop.yes);
        City city = new City(h.game);
        h.game.setScreen(city);
        // The city is played for up to one minute of frames until it records a score.
        h.until(() -> h.game.scoreC > 0, 60 * 60);

        // Harness(false) keeps the preferences file, so the new game loads what the first one
        // saved.
        MainGame again = new Harness(false).game;
        assertEquals(h.game.coin, again.coin);
        assertEquals(h.game.scoreC, again.scoreC);
        assertEquals(1, again.lockedB);
        assertEquals(0, again.lockedD);
        assertEquals(1, again.locked[5]);
        assertEquals(5, again.color);
        assertEquals(Color.LIGHT_GRAY, again.colorCar);
    }
}
