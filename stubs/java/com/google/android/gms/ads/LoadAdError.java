/*
 * Stand-in for the Google Mobile Ads SDK (not the SDK itself): just the members the app calls.
 * It never fills: every load fails or delivers nothing.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The SDK's code for a request that found no ad. */
    public static final int NO_FILL = 3;

    /**
     * Keeps neither argument; the SDK's error returns them from getCode and getMessage.
     */
    public LoadAdError(int code, String message) {
    }
}
