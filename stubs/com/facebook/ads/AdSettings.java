// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): the test-mode switch.
package com.facebook.ads;

public class AdSettings {
    private static boolean testMode;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }
}
