// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): a listener that ignores
// every event it does not override.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    @Override
    public void onAdLoaded(Ad ad) {
    }
}
