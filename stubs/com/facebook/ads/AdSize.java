// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): banner sizes in dp, width -1 = full width.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(-1, 50),
    RECTANGLE_HEIGHT_250(-1, 250);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
