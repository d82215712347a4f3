/*
 * Stand-in for the Google Mobile Ads SDK (not the SDK itself): just the members the app calls.
 * It never fills: every load fails or delivers nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads; with no ad to give, no listener is ever called. */
public class AdLoader {

    public void loadAd(AdRequest adRequest) {
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped, where the SDK's builder keeps it and calls it for each loaded
         * ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
