/*
 * Checks how the splash screen applies the remote ad settings, using a local HttpServer at the
 * address in R.string.json to serve a chosen JSON body. Each test first resets SplashScreen's
 * static settings to known markers. It then runs the splash through its 3 s timer, waits for its
 * fetches, and asserts which statics changed and which activity was started. The last test stops
 * the server to cover a failed fetch.
 */
package com.bravolin.Damares;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Only package_name and ads_setting are filled in by String.format; every other field has a
     * fixed marker, so an assertion shows which JSON field landed in which static.
     */
    private static final String ENTRY = "{\"package_name\":\"%s\",\"ads_setting\":\"%s\",\"app_id\":\"app\","
            + "\"fb_inter\":\"fbI\",\"fb_banner\":\"fbB\",\"ad_inter\":\"adI\",\"ad_banner1\":\"ad1\","
            + "\"ad_banner2\":\"ad2\",\"ad_banner3\":\"ad3\",\"ad_banner4\":\"ad4\"}";

    private HttpServer server;

    /**
     * Gives every static a known value before each test, so the checks that a value stayed
     * unchanged (such as "earlier2" or "YOUR_PLACEMENT_ID") have something to compare against.
     */
    @Before
    public void resetSettings() {
        SplashScreen.ads_setting = "fb";
        SplashScreen.app_id = null;
        SplashScreen.FAN_INTER = "YOUR_PLACEMENT_ID";
        SplashScreen.FAN_BANNER = "YOUR_PLACEMENT_ID";
        SplashScreen.id_inter_main = null;
        SplashScreen.id_banner_main1 = null;
        SplashScreen.id_banner_main2 = "earlier2";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the body at the address R.string.json names. */
    private void serve(String body) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.json));
        // Binds to the host and port parsed from the app's settings URL, so the app's fetch
        // reaches this server; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext(url.getPath(), exchange -> {
            // The length sent is the exact byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    private static String settings(String... entries) {
        // Wraps the entries in a JSON array under the key "TESTER".
        return "{\"TESTER\":[" + String.join(",", entries) + "]}";
    }

    /** Runs the splash for its 3 s, waits for every fetch it started, and returns the activity it opened. */
    static Intent runSplash() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the main looper 3 s so the splash timer fires.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CountDownLatch fetchesDone = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker task counts down only
        // after the fetches queued before it have finished. The wait is capped at 10 s.
        AsyncTask.SERIAL_EXECUTOR.execute(fetchesDone::countDown);
        fetchesDone.await(10, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void adEntryOfThisAppIsAppliedAndMenuOpens() throws Exception {
        // The other package's entry comes last, so it would win if the package name were not matched.
        serve(settings(String.format(ENTRY, "com.bravolin.Damares", "ad"), String.format(ENTRY, "com.other.app", "fb")));

        Intent next = runSplash();

        // The splash must open the main menu.
        assertEquals(MenuUtama.class.getName(), next.getComponent().getClassName());
        assertEquals("ad", SplashScreen.ads_setting);
        assertEquals("app", SplashScreen.app_id);
        assertEquals("fbI", SplashScreen.FAN_INTER);
        assertEquals("fbB", SplashScreen.FAN_BANNER);
        assertEquals("adI", SplashScreen.id_inter_main);
        assertEquals("ad1", SplashScreen.id_banner_main1);
        assertEquals("ad2", SplashScreen.id_banner_main2);
        // ad_banner4 is checked on its own, since no earlier reset gives id_banner_main4 a value.
        assertEquals("ad4", SplashScreen.id_banner_main4);
    }

    @Test
    public void fbEntrySetsOnlyTheFirstBanner() throws Exception {
        serve(settings(String.format(ENTRY, "com.bravolin.Damares", "fb")));

        runSplash();

        assertEquals("fb", SplashScreen.ads_setting);
        // With "fb", the interstitial and first banner IDs take the fb_inter and fb_banner values,
        // while id_banner_main2 keeps "earlier2".
        assertEquals("fbI", SplashScreen.id_inter_main);
        assertEquals("fbB", SplashScreen.id_banner_main1);
        assertEquals("earlier2", SplashScreen.id_banner_main2);
    }

    @Test
    public void defaultsStayAndMenuOpensWithNoEntryOrNoServer() throws Exception {
        // The first run gets settings that hold only another package's entry.
        serve(settings(String.format(ENTRY, "com.other.app", "ad")));
        Intent withoutEntry = runSplash();
        // Stops the server so the second fetch fails. Setting the field to null keeps stopServer
        // from stopping it again.
        server.stop(0);
        server = null;
        Intent serverDown = runSplash();

        for (Intent next : new Intent[] {withoutEntry, serverDown}) {
            assertEquals(MenuUtama.class.getName(), next.getComponent().getClassName());
        }
        // Neither run changed the reset values.
        assertEquals("fb", SplashScreen.ads_setting);
        assertEquals(null, SplashScreen.app_id);
        assertEquals("YOUR_PLACEMENT_ID", SplashScreen.FAN_INTER);
        assertEquals("YOUR_PLACEMENT_ID", SplashScreen.FAN_BANNER);
    }
}
