package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's full-screen callback; never called here, since no ad ever loads.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
