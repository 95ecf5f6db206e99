package com.Jalrevio.BR;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the real MainGame in libGDX's headless backend, with DesktopLauncher as its AdHandler, an
 * 800x450 screen and a fixed frame time. GL is a renderer, so it is a plain stand-in whose shaders
 * report compiled and which fails the test that draws with a disposed batch; the browser is a
 * recording Net. Preferences live in target/prefs.
 */
public class Harness {

    public final MainGame game;
    public final DesktopLauncher ads = new DesktopLauncher();
    public final List<String> opened = new ArrayList<>();
    final Set<Integer> deletedPrograms = new HashSet<>();
    int programs;

    /** A first start: saved progress is wiped. */
    public Harness() {
        this(true);
    }

    public Harness(boolean fresh) {
        Path prefs = Paths.get("target", "prefs").toAbsolutePath();
        if (fresh) new File(prefs.toFile(), "Pref").delete();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Headless preferences are resolved against the user's home folder.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs).toString();
        game = new MainGame(ads);
        new HeadlessApplication(game, config) {
            @Override
            protected void mainLoop() {
                // Frames are driven by the test.
            }
        };
        Gdx.graphics = new MockGraphics() {
            public int getWidth() {
                return 800;
            }

            public int getHeight() {
                return 450;
            }

            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // A batch that hide disposed must not be drawn with again: its shader is gone.
            if (name.equals("glDeleteProgram")) deletedPrograms.add((Integer) args[0]);
            if (name.equals("glUseProgram") && deletedPrograms.contains(args[0])) fail("drawn with a disposed batch");
            if (name.equals("glCreateProgram")) return ++programs;
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int what = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) return name.equals("glGetError") ? 0 : 1;
            if (type == boolean.class) return false;
            if (type == String.class) return "";
            return null;
        });
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (proxy, method, args) -> {
            if (method.getName().equals("openURI")) opened.add((String) args[0]);
            return method.getReturnType() == boolean.class ? true : null;
        });
        MathUtils.random.setSeed(7);
        game.create();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) game.render();
    }

    /** Renders frames until the condition holds, failing after maxFrames. */
    public void until(BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return;
            game.render();
        }
        if (!condition.getAsBoolean()) fail("not reached in " + maxFrames + " frames");
    }

    /** Starts the game and waits for the menu. */
    public static Harness atMenu() {
        Harness h = new Harness();
        h.game.manager.finishLoading();
        h.until(() -> h.game.getScreen() instanceof Menu, 400);
        return h;
    }

    /** A finger on the button and off it, through the button's own listeners, then its actions. */
    public void tap(Actor button) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            // As a real touch, the release leaves no touch focus behind on the button.
            event.setTouchFocus(false);
            button.fire(event);
        }
        frames(90);
    }

    /** A screen's field, for the stages whose fields this package cannot see. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
