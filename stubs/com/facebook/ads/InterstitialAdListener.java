// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): interstitial events.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
}
