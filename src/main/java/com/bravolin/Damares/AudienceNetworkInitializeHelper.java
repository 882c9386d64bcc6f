package com.bravolin.Damares;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Sets up the Audience Network SDK once per process.
 */
public class AudienceNetworkInitializeHelper {

    static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
