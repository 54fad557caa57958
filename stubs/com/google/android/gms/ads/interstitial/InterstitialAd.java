package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for AdMob's interstitial. There is no ad service here: every load fails, on the main
 * thread, with a LoadAdError, so no interstitial is ever shown.
 */
public abstract class InterstitialAd {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad service for " + adUnitId)));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
