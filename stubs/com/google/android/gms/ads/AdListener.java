// Plain stand-in for Google Mobile Ads (ad services are not rebuilt here): ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
