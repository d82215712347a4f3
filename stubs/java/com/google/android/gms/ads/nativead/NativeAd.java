/*
 * Stand-in for the Google Mobile Ads SDK (not the SDK itself): just the members the app calls.
 * It never fills: every load fails or delivers nothing.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** Abstract as in the SDK: only a test's own subclass makes an ad. */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
