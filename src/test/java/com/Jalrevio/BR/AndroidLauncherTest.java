package com.Jalrevio.BR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    AndroidLauncher launcher;
    AdHandler ads;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the game view and the
        // banner exist before the fields are read.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ads = ((MainGame) launcher.getApplicationListener()).adHandler;
        idle();
    }

    /**
     * Posted work runs only when the test drains the main looper, so every queued task runs here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLiesOverTheGameAndShowAdsHidesAndShowsIt() {
        ViewGroup layout = (ViewGroup) launcher.gameView.getParent();
        // A higher child index is drawn later, so the banner lies on top of the game view.
        assertTrue(layout.indexOfChild(launcher.adView) > layout.indexOfChild(launcher.gameView));
        ads.showAds(false);
        idle();
        assertEquals(View.GONE, launcher.adView.getVisibility());
        ads.showAds(true);
        idle();
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());
    }

    @Test
    public void videoLoadsOnFirstRequestThenShowsAndRewardsUntilReset() {
        // Between them, the first two calls give one toast, pay no reward and leave a video
        // loaded. Only the third call, with a video ready, pays the reward and uses the video up.
        ads.showVideo();
        ads.showVideo();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ads.isVideoLoaded());
        assertEquals(0, ads.getReward());

        ads.showVideo();
        idle();
        assertEquals(1, ads.getReward());
        assertFalse(ads.isVideoLoaded());
        ads.resetReward();
        assertEquals(0, ads.getReward());
    }

    @Test
    public void interstitialIsLoadedAtStartAndReloadsAfterShowing() {
        assertTrue(ads.isIntLoaded());
        ads.showInt();
        // Running just one task shows the state after the show and before any load that the stub
        // posts has completed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(ads.isIntLoaded());
        idle();
        assertTrue(ads.isIntLoaded());
    }

    @Test
    public void intentWebOpensTheStorePage() {
        launcher.intentWeb();
        // The shadow records the intent instead of launching it, so the next started activity is
        // the one intentWeb built.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.Jalrevio.BR", intent.getDataString());
    }
}
