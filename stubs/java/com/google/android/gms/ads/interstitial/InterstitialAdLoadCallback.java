/*
 * Stand-in for the Google Mobile Ads SDK (not the SDK itself): just the members the app calls.
 * It never fills: every load fails or delivers nothing.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
