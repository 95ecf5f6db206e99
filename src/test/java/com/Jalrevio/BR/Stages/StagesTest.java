/*
 * A shared run drives each stage through the Harness with 7 starting coins, so the saved total
 * shows what the run added. GAME_STATUS reads 0 when paused, 1 when running and 2 when over. The
 * run plays without input for up to two minutes of frames until the stage ends itself. It then
 * checks the record saved under the stage's key and the coin total, and goes on through retry and
 * menu.
 */
package com.Jalrevio.BR.Stages;

import static com.Jalrevio.BR.Harness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Jalrevio.BR.GameObjects.HUD;
import com.Jalrevio.BR.Harness;
import com.Jalrevio.BR.MainGame;
import com.Jalrevio.BR.Menu;
import com.Jalrevio.BR.Pantalla;

import java.util.function.Function;

import org.junit.Test;

/** Each stage as a player meets it: pause and resume, a run until the crash, retry and menu. */
public class StagesTest {

    /**
     * GAME_STATUS is private to each stage, so reflection reads it.
     */
    static int status(Pantalla stage) {
        return field(stage, "GAME_STATUS");
    }

    static void playUntilTheCrash(Function<MainGame, Pantalla> open, String recordKey) {
        Harness h = Harness.atMenu();
        h.game.coin = 7;
        Pantalla stage = open.apply(h.game);
        h.game.setScreen(stage);
        h.frames(30);

        h.tap(field(stage, "pause"));
        assertEquals(0, status(stage));
        assertNotNull(field(stage, "dialogo"));
        h.tap(field(stage, "play"));
        assertEquals(1, status(stage));

        // No input is given, so the car must crash on its own within 7200 frames, two minutes at
        // 60 frames a second.
        h.until(() -> status(stage) == 2, 60 * 120);
        // Two more frames pass before the game-over dialog is expected.
        h.frames(2);
        assertNotNull("the game-over dialog", field(stage, "dialogo"));
        HUD hud = field(stage, "hud");
        assertTrue(hud.getPuntuacion() > 0);
        assertEquals(hud.getPuntuacion(), h.game.pref.getInteger(recordKey));
        assertEquals(7 + hud.getPuntuacionCoin(), h.game.pref.getInteger("coin"));

        // Retry must build a new screen of the same class, and that screen must start out running,
        // not paused.
        h.tap(field(stage, "retry"));
        Pantalla again = (Pantalla) h.game.getScreen();
        assertNotSame(stage, again);
        assertSame(stage.getClass(), again.getClass());
        assertEquals(1, status(again));

        h.frames(30);
        h.tap(field(again, "pause"));
        h.tap(field(again, "menu"));
        assertTrue(h.game.getScreen() instanceof Menu);
    }

    @Test
    public void city() {
        playUntilTheCrash(City::new, "scoreC");
    }

    @Test
    public void desert() {
        playUntilTheCrash(Desert::new, "scoreD");
    }

    @Test
    public void beach() {
        playUntilTheCrash(Beach::new, "scoreB");
    }

    @Test
    public void mountain() {
        playUntilTheCrash(Mountain::new, "scoreM");
    }
}
