/*
 * Exercises the colour shop opened from the menu: an owned swatch, buying with yes after refusing
 * with X, the too-few-coins message, the video button and the page arrows. Each test starts from a
 * fresh save with 0 coins and colour 8, so a price shows as the change in coins.
 */
package com.Jalrevio.BR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import org.junit.Before;
import org.junit.Test;

public class OptionsTest {

    Harness h;
    Options shop;

    @Before
    public void openShop() {
        h = Harness.atMenu();
        h.tap(((Menu) h.game.getScreen()).store);
        shop = (Options) h.game.getScreen();
    }

    @Test
    public void anUnlockedSwatchBecomesTheCarColourAndIsSaved() {
        // The swatch is unlocked only in memory, so the tap takes the owned path and opens no
        // dialog.
        h.game.locked[4] = 1;
        h.tap(shop.colors.get(4));
        assertEquals(Color.RED, h.game.colorCar);
        assertEquals(4, h.game.pref.getInteger("color"));
        assertNull(shop.dialogo);
    }

    @Test
    public void aLockedSwatchIsBoughtOnYesAndLeftOnX() {
        h.game.coin = 150;
        // Swatch 0 costs 100 here. X leaves 150 coins and the lock as they were. Yes leaves 50,
        // unlocks the swatch, selects blue, and saves the coins, the unlock flag and the colour.
        h.tap(shop.colors.get(0));
        assertEquals(shop.OPTIONS_DIALOG, shop.OPTIONS_STATUS);
        h.tap(shop.not);
        assertEquals(shop.OPTIONS_NORMAL, shop.OPTIONS_STATUS);
        assertEquals(150, h.game.coin);
        assertEquals(0, h.game.locked[0]);

        h.tap(shop.colors.get(0));
        h.tap(shop.yes);
        assertEquals(50, h.game.coin);
        assertEquals(1, h.game.locked[0]);
        assertEquals(Color.BLUE, h.game.colorCar);
        assertEquals(50, h.game.pref.getInteger("coin"));
        assertEquals(1, h.game.pref.getInteger("0"));
        assertEquals(0, h.game.pref.getInteger("color"));
        assertFalse(shop.locked.get(0).hasParent());
    }

    @Test
    public void withTooFewCoinsOnlyTheMessageShows() {
        // The test has one coin fewer than the 100 price, so exit only closes the message. Coins,
        // locks and the saved colour 8 stay unchanged.
        h.game.coin = 99;
        h.tap(shop.colors.get(1));
        assertTrue(Harness.<String>field(shop.dialogo.getTextos().first(), "texto").startsWith("YOU NEED 100 COINS"));
        h.tap(shop.exit);
        assertNull(shop.dialogo);
        assertEquals(99, h.game.coin);
        assertEquals(0, h.game.locked[1]);
        assertEquals(8, h.game.pref.getInteger("color"));
    }

    @Test
    public void theVideoButtonAddsFiftyCoinsOnce() {
        // DesktopLauncher reports the reward as soon as the video is asked for. The extra frames
        // let the shop turn it into 50 coins, which are saved and shown.
        h.tap(shop.vr);
        h.frames(60);
        assertEquals(50, h.game.coin);
        assertEquals(50, h.game.pref.getInteger("coin"));
        assertEquals("x50", shop.coinsLabel.getText().toString());
    }

    @Test
    public void arrowsSwitchPagesAndBackReturnsToTheMenu() {
        // The second page starts with swatch 12 at x 120, where swatch 0 sits on the first page,
        // and only the arrow back is visible there.
        h.tap(shop.right);
        assertEquals(120, shop.colors.get(12).getX(), 0.01f);
        assertTrue(shop.left.isVisible());
        assertFalse(shop.right.isVisible());
        h.tap(shop.left);
        assertEquals(120, shop.colors.get(0).getX(), 0.01f);
        assertTrue(shop.right.isVisible());
        h.tap(shop.salir);
        assertTrue(h.game.getScreen() instanceof Menu);
    }
}
