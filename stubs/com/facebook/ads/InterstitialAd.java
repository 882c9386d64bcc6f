// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): an interstitial that
// loads at once and, when shown, logs it. No network.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("AudienceNetwork", "interstitial shown: " + placementId);
        return true;
    }
}
