package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's banner size: an anchored adaptive banner is the given width by a height of
 * about a sixth of it, 50 to 90 dp.
 */
public class AdSize {
    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
