// Stand-in for AdMob's ad size (the ads service is not rebuilt here): width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** A banner of the screen's width; 320 x 50 here. */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
