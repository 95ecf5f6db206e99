/*
 * Drives the stage-select screen: opening the city, refusing and then buying the desert, being
 * refused the mount with too few coins, and going back. The desert costs 250 (300 coins fall to
 * 50), and the mount's message asks for 250.
 */
package com.Jalrevio.BR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Jalrevio.BR.Stages.City;
import com.Jalrevio.BR.Stages.Desert;

import org.junit.Before;
import org.junit.Test;

public class SelectStageTest {

    Harness h;
    SelectStage select;

    @Before
    public void openStageSelect() {
        h = Harness.atMenu();
        h.tap(((Menu) h.game.getScreen()).play);
        select = (SelectStage) h.game.getScreen();
    }

    @Test
    public void cityOpensTheCity() {
        h.tap(select.city);
        assertTrue(h.game.getScreen() instanceof City);
    }

    @Test
    public void aLockedStageIsBoughtOnYesAndLeftOnX() {
        h.game.coin = 300;
        h.tap(select.desert);
        // DIALOG is private to the screen, so reflection reads it for comparison with STATUS.
        assertEquals((int) Harness.field(select, "DIALOG"), select.STATUS);
        h.tap(select.not);
        assertEquals(300, h.game.coin);
        assertEquals(0, h.game.lockedD);

        h.tap(select.desert);
        h.tap(select.yes);
        assertEquals(50, h.game.coin);
        assertEquals(1, h.game.lockedD);
        assertEquals(50, h.game.pref.getInteger("coin"));
        assertEquals(1, h.game.pref.getInteger("lockedD"));
        // The padlock at index 0 leaves the stage once the desert is bought.
        assertFalse(select.candados.get(0).hasParent());
        // The desert is now unlocked, so a second tap opens it instead of a dialog.
        h.tap(select.desert);
        assertTrue(h.game.getScreen() instanceof Desert);
    }

    @Test
    public void withTooFewCoinsOnlyTheMessageShows() {
        h.game.coin = 249;
        h.tap(select.mount);
        assertTrue(Harness.<String>field(select.dialogo.getTextos().first(), "texto").startsWith("YOU NEED 250 COINS"));
        h.tap(select.exit);
        assertNull(select.dialogo);
        assertEquals(249, h.game.coin);
        assertEquals(0, h.game.lockedM);
        assertTrue(select.candados.get(2).hasParent());
    }

    @Test
    public void backReturnsToTheMenu() {
        h.tap(select.back);
        assertTrue(h.game.getScreen() instanceof Menu);
    }
}
