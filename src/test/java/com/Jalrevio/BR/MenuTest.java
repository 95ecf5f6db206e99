/*
 * Taps the menu's rate, play and store buttons and checks the screen each one opens. It also
 * checks the URL handed to the recording Net and that leaving the menu releases the car's smoke
 * texture.
 */
package com.Jalrevio.BR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void playOpensStageSelectStoreTheShopAndRateTheStorePage() {
        Harness h = Harness.atMenu();
        Menu menu = (Menu) h.game.getScreen();
        h.tap(menu.rate);
        assertEquals("[https://play.google.com/store/apps/details?id=com.Jalrevio.BR]", h.opened.toString());
        h.tap(menu.play);
        assertTrue(h.game.getScreen() instanceof SelectStage);
        assertEquals("leaving releases the car's smoke", 0, menu.auto.smoke.getEmitters().first().getSprites().first().getTexture().getTextureObjectHandle());

        // A new Menu is built, because the first one has already been left.
        h.game.setScreen(new Menu(h.game));
        h.tap(((Menu) h.game.getScreen()).store);
        assertTrue(h.game.getScreen() instanceof Options);
    }
}
