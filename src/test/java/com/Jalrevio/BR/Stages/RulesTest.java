/*
 * Checks stage rules directly on City, Mountain, Desert and Beach: the turn count for a flip, the
 * spacing and steps of random ground, the tip-over countdown, a taken coin's exit, desert speed
 * after a coin, leaving a paused beach, and contacts where the car is fixture B. Each test opens a
 * stage on a Harness at the menu and runs it for 60 frames. It then sets reachable fields or calls
 * methods directly, and reads private fields through Harness.field.
 */
package com.Jalrevio.BR.Stages;

import static com.Jalrevio.BR.Harness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Jalrevio.BR.GameObjects.Auto;
import com.Jalrevio.BR.GameObjects.Coin;
import com.Jalrevio.BR.GameObjects.Obstaculo;
import com.Jalrevio.BR.GameObjects.Suelo;
import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.Harness;
import com.Jalrevio.BR.Menu;
import com.Jalrevio.BR.Pantalla;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** The rules the stages rest on. */
public class RulesTest {

    /**
     * Sixty frames, one second, let the stage build its world, car and first ground before the
     * test touches them.
     */
    static <T extends Pantalla> T open(Harness h, T stage) {
        h.game.setScreen(stage);
        h.frames(60);
        return stage;
    }

    @Test
    public void jump360CountsOneFullTurnEachWayWithFiveDegreesSlackBackwards() {
        Harness h = Harness.atMenu();
        City city = open(h, new City(h.game));
        Auto auto = field(city, "auto");
        // The pairs run in order on one car, so the count carries state. 359 gives nothing; 361
        // counts a turn and a repeat of 361 does not; 721 counts the next turn. Coming back down,
        // 366 is not yet a turn the other way, but 364 is.
        float[][] turns = {{359, 0}, {361, 1}, {361, 0}, {721, 1}, {366, 0}, {364, 1}};
        for (float[] turn : turns) {
            // setTransform sets the angle directly, converted to radians, with no physics step.
            auto.body.setTransform(auto.body.getPosition(), turn[0] * MathUtils.degreesToRadians);
            assertEquals("at " + turn[0], turn[1] == 1, city.jump360());
        }
    }

    @Test
    public void cityGroundStaysBetweenOneAndThreeWithItsGapAndAStoneBeforeEachDrop() {
        Harness h = Harness.atMenu();
        City city = open(h, new City(h.game));
        Array<Suelo> suelo = field(city, "suelo");
        for (int etapa = 1; etapa <= 2; etapa++) {
            city.etapa = etapa;
            // Gaps after the medium piece's width, per etapa. The first is for a step of -1 or +2,
            // the second for +1 or -2, and the third for level ground. Etapa 2 widens them by 2.4,
            // 2.9 and 2.9.
            float[] gaps = etapa == 1 ? new float[]{7.3f, 7.8f, 9.3f} : new float[]{9.7f, 10.7f, 12.2f};
            for (int i = 0; i < 200; i++) {
                Suelo last = suelo.peek();
                float lastY = last.body.getPosition().y;
                // Each new piece is placed after suelo.peek(), so it is added to suelo for the
                // next round to chain from.
                Suelo next = city.crearSueloAleatorio();
                suelo.add(next);
                float y = next.body.getPosition().y;
                float gap = next.body.getPosition().x - last.body.getPosition().x - Global.sMediano;
                assertTrue(y >= 1 && y <= 3);
                float step = y - lastY;
                assertEquals(step == 1 || step == -2 ? gaps[1] : step == 0 ? gaps[2] : gaps[0], gap, 0.01f);
                // The previous piece carries a stone exactly when the next piece is lower.
                assertEquals(step < 0, last.getObstaculo() != null);
            }
        }
    }

    @Test
    public void mountainStaysLevelUntilFiveCoinsThenSteps() {
        Harness h = Harness.atMenu();
        Mountain mountain = open(h, new Mountain(h.game));
        Array<Suelo> suelo = field(mountain, "suelo");
        for (int i = 0; i < 50; i++) {
            Suelo last = suelo.peek();
            Suelo next = mountain.crearSueloAleatorio();
            suelo.add(next);
            // At etapa 1, every mountain piece sits at height 2 and starts 9 past the end of the
            // previous mini piece.
            assertEquals(2, next.body.getPosition().y, 0);
            assertEquals(Global.sMini + 9, next.body.getPosition().x - last.body.getPosition().x, 0.01f);
        }
        // From etapa 2, heights range from 1 to 3. The gap is 7 on a rise, 9 on level ground, 4 on
        // a one-step drop and 5 otherwise, and 200 pieces must step at least once.
        mountain.etapa = 2;
        boolean stepped = false;
        for (int i = 0; i < 200; i++) {
            Suelo last = suelo.peek();
            Suelo next = mountain.crearSueloAleatorio();
            suelo.add(next);
            float step = next.body.getPosition().y - last.body.getPosition().y;
            float gap = next.body.getPosition().x - last.body.getPosition().x - Global.sMini;
            assertTrue(next.body.getPosition().y >= 1 && next.body.getPosition().y <= 3);
            assertEquals(step == 1 ? 7 : step == 0 ? 9 : step == -1 ? 4 : 5, gap, 0.01f);
            stepped |= step != 0;
        }
        assertTrue(stepped);
    }

    @Test
    public void theHudCountdownAfterTippingOverEndsInACrash() {
        Harness h = Harness.atMenu();
        City city = open(h, new City(h.game));
        // With disminuirVelocidad set, the HUD countdown must start within 200 frames.
        city.disminuirVelocidad = true;
        h.until(() -> city.hud.conteoBol, 200);
        // 200 frames are about 3.3 s, short of the 3.9 s count, so there is no explosion yet. It
        // must come within the next 60 frames, after which the countdown flag is off.
        h.frames(200);
        assertNull("the countdown runs 3.9 s", city.exp);
        h.until(() -> city.exp != null, 60);
        assertFalse(city.hud.conteoBol);
    }

    @Test
    public void aTakenCoinBurstsAndThenLeavesTheStage() {
        Harness h = Harness.atMenu();
        City city = open(h, new City(h.game));
        Coin coin = city.coin.first();
        // The coin is marked touched directly. One frame later its body is gone but the actor
        // stays on the stage, and it must leave within two seconds.
        coin.isTouch = true;
        h.frames(1);
        assertNull(coin.body);
        assertNotNull(coin.getStage());
        h.until(() -> coin.getStage() == null, 120);
    }

    @Test
    public void aDesertCoinOnTheRunSideKeepsTheStartingSpeedBelowTwentySixCoins() {
        Harness h = Harness.atMenu();
        Desert desert = open(h, new Desert(h.game));
        // setPuntuacionAumento(30) is applied and a coin is placed on the car. Two frames collect
        // that one coin, and the speed field stays at -8.
        desert.hud.setPuntuacionAumento(30);
        Auto auto = field(desert, "auto");
        Coin coin = new Coin(desert.world, auto.body.getPosition().x, auto.body.getPosition().y, h.game);
        desert.coins.add(coin);
        h.frames(2);
        assertEquals(1, desert.hud.getPuntuacionCoin());
        assertEquals(-8, (int) field(desert, "velocidad"));
    }

    @Test
    public void leavingThePausedBeachDrawsNothingWithTheBatchThatHideDisposed() {
        Harness h = Harness.atMenu();
        Beach beach = open(h, new Beach(h.game));
        // Pause, then menu. The Harness's GL proxy fails the test if a deleted shader program is
        // used again, so reaching the menu shows that the paused beach drew nothing with the
        // disposed batch.
        h.tap(beach.pause);
        h.tap(beach.menu);
        assertTrue(h.game.getScreen() instanceof Menu);
    }

    /** A contact as Box2D may report it: which fixture comes first depends on the shapes and their order. */
    static Contact contact(World world, Fixture a, Fixture b) {
        // Address 0 ties the contact to no native Box2D contact. The two fixtures come from the
        // overridden getters.
        return new Contact(world, 0) {
            public Fixture getFixtureA() {
                return a;
            }

            public Fixture getFixtureB() {
                return b;
            }
        };
    }

    @Test
    public void cityAndMountainReadTheCarsContactsTheSameWhenTheCarIsFixtureB() {
        Harness h = Harness.atMenu();
        // Both stages take the same checks in turn on one Harness.
        for (Pantalla screen : new Pantalla[]{new City(h.game), new Mountain(h.game)}) {
            ContactListener listener = (ContactListener) open(h, screen);
            World world = field(screen, "world");
            Auto auto = field(screen, "auto");
            // The car's right fixture and its main fixture, held as noRun and run, are each passed
            // as fixture B.
            Fixture noRun = field(auto, "right");
            Fixture run = field(auto, "fixture");
            // An obstacle placed 3 behind the car, at height 2.
            Fixture behind = field(new Obstaculo(world, auto.body.getPosition().x - 3, 2, null), "fixture");
            // Global.velocidad is static and shared by the stages, so it is set before each
            // contact that depends on it.
            Global.velocidad = -10;
            listener.beginContact(contact(world, behind, noRun));
            assertFalse("an obstacle behind the car is no head-on hit", Harness.<Boolean>field(screen, "choque"));

            for (Fixture car : new Fixture[]{noRun, run}) {
                Coin coin = new Coin(world, 0, 5, h.game);
                Harness.<Array<Coin>>field(screen, "coin").add(coin);
                listener.beginContact(contact(world, coin.fixture, car));
                assertTrue(coin.isTouch);
            }

            // -3 is a slowed speed. The wheels meeting an obstacle must set it back to -10.
            Global.velocidad = -3;
            listener.beginContact(contact(world, behind, run));
            assertEquals("the wheels back on an obstacle restore the speed", -10, Global.velocidad, 0);
        }
    }
}
