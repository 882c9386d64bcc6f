/*
 * Checks which ad views the album screens add and how their interstitials are shown, for each
 * value of SplashScreen.ads_setting. Each test sets that static first and then builds a screen
 * with Robolectric. It then inspects the two banner layouts and counts log lines under each
 * network's tag, which the tests take as the number of interstitials shown. Show tasks are run
 * directly through the screens' inner classes instead of waiting for their schedule.
 */
package com.bravolin.Damares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Measures the banner with a width of at most 480 and an unspecified height, so the view takes
     * its own height: 50 for a standard banner and 250 for the medium rectangle in slot ladView2.
     */
    private static View banner(android.app.Activity screen, int slotId) {
        LinearLayout slot = screen.findViewById(slotId);
        assertEquals(1, slot.getChildCount());
        View banner = slot.getChildAt(0);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        return banner;
    }

    /**
     * Counts the messages logged under the tag during this test; the tests treat each message as
     * one interstitial shown.
     */
    private static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void googleAdsWithAdSetting() throws Exception {
        SplashScreen.ads_setting = "ad";
        Online screen = Robolectric.buildActivity(Online.class).setup().get();

        View top = banner(screen, R.id.ladView1);
        View rectangle = banner(screen, R.id.ladView2);
        assertTrue(top instanceof com.google.android.gms.ads.AdView);
        assertTrue(rectangle instanceof com.google.android.gms.ads.AdView);
        assertEquals(50, top.getMeasuredHeight());
        assertEquals(250, rectangle.getMeasuredHeight());
        // Requested and shown on entering; requested again once closed, so the show task that onCreate
        // scheduled shows another.
        assertEquals(1, shown("GoogleAds"));
        // Runs the screen's show task once, directly, instead of waiting for its schedule.
        screen.new AdShowRunnable().run();
        assertEquals(2, shown("GoogleAds"));
        // adScheduler is private, so it is read by reflection.
        Field scheduler = Online.class.getDeclaredField("adScheduler");
        scheduler.setAccessible(true);
        // shutdownNow returns the tasks still waiting, so a size of 1 means exactly one show task
        // was scheduled. The call also stops that task from running after the test.
        assertEquals(1, ((ScheduledExecutorService) scheduler.get(screen)).shutdownNow().size());
    }

    @Test
    public void audienceNetworkAdsWithFbSetting() {
        SplashScreen.ads_setting = "fb";
        Online4 screen = Robolectric.buildActivity(Online4.class).setup().get();

        assertTrue(banner(screen, R.id.ladView1) instanceof com.facebook.ads.AdView);
        assertEquals(250, banner(screen, R.id.ladView2).getMeasuredHeight());
        assertEquals(1, shown("AudienceNetwork"));
        // The interstitial is already loaded again after its first show, ready for the show task.
        assertTrue(Online4.interstitialAdfb.isAdLoaded());
        screen.createRequest();
        screen.new AdShowTask().run();
        assertEquals(2, shown("AudienceNetwork"));
        assertEquals(0, shown("GoogleAds"));
    }

    @Test
    public void everyScreenShowsItsFbInterstitialOnceItHasLoaded() throws Exception {
        SplashScreen.ads_setting = "fb";
        Class<?>[] screens = {Online.class, Online1.class, Online2.class, Online3.class, Online4.class,
                Online5.class, Online6.class};
        for (int i = 0; i < screens.length; i++) {
            // The log count accumulates within the test, so after the screen at index i it should
            // read i + 1. Idling the main looper lets the load callbacks run.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class)).setup();
            ShadowLooper.idleMainLooper();
            assertEquals(i + 1, shown("AudienceNetwork"));
            // The next one is loaded for the show task.
            assertTrue(((InterstitialAd) screens[i].getField("interstitialAdfb").get(null)).isAdLoaded());
        }
    }

    @Test
    public void showTaskLoadsAnInterstitialWhenNoneIsLoaded() {
        SplashScreen.ads_setting = "fb";
        Online2 screen = Robolectric.buildActivity(Online2.class).setup().get();
        // Replaces the static interstitial with a fresh one that has not loaded, so the retry task
        // finds nothing loaded and has to load it.
        Online2.interstitialAdfb = new InterstitialAd(screen, "placement");

        screen.new AdRetryTask().run();
        ShadowLooper.idleMainLooper();

        assertEquals(1, shown("AudienceNetwork"));
        assertTrue(Online2.interstitialAdfb.isAdLoaded());
    }

    @Test
    public void noAdsWithAnyOtherSetting() {
        // Any value other than "ad" or "fb" should leave both banner layouts empty.
        SplashScreen.ads_setting = "none";
        Online6 screen = Robolectric.buildActivity(Online6.class).setup().get();

        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.ladView1)).getChildCount());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.ladView2)).getChildCount());
        // Even when run directly, the show task must log nothing when ads are off.
        screen.new AdShowTask().run();
        assertEquals(0, shown("AudienceNetwork") + shown("GoogleAds"));
    }
}
