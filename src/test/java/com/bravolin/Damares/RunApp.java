package com.bravolin.Damares;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: `mvn -q test -Dtest=RunApp` (not part of the test run).
 * Launches SplashScreen, lets its 3 s timer and settings fetches run, opens the activity it started and
 * prints what the user sees there and the ad setting the fetch applied.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent next = SplashScreenTest.runSplash();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class, next).setup().get();
        ListView albums = menu.findViewById(R.id.listAlbum);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + albums.getAdapter().getItem(i));
        }
        System.out.println("ads_setting=" + SplashScreen.ads_setting + " app_id=" + SplashScreen.app_id
                + " id_inter_main=" + SplashScreen.id_inter_main + " id_banner_main1=" + SplashScreen.id_banner_main1);
    }
}
