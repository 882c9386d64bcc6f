package com.bravolin.Damares;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Ad helper: puts the banner of the network that SplashScreen.ads_setting names into a layout, and
 * shows an Audience Network interstitial once it has loaded.
 */
public class Iklan {

    /** Slot of the banner area that takes the list's place (ladView2): a medium rectangle. */
    static final int SLOT_RECTANGLE = 11;

    /**
     * Adds a banner to the layout and loads it: Google's for "ad", Audience Network's for "fb",
     * nothing for any other setting. Slot 11 gets a medium rectangle, any other slot a standard banner.
     */
    public static void TampilkanBanner(Activity activity, LinearLayout layout, int slot) {
        if (SplashScreen.ads_setting.equals("ad")) {
            AdView adView = new AdView(activity);
            adView.setAdSize(slot == SLOT_RECTANGLE ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
            adView.setAdUnitId(SplashScreen.id_banner_main1);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (SplashScreen.ads_setting.equals("fb")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashScreen.FAN_BANNER,
                    slot == SLOT_RECTANGLE ? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * Loads the interstitial. Loads finish later: once this one has loaded it is shown, and the next
     * is loaded for the screen's show task.
     */
    public static void TampilkanInterstitial(final com.facebook.ads.InterstitialAd interstitialAd) {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                interstitialAd.loadAd();
            }
        }).build());
    }
}
