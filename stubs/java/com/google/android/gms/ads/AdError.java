/*
 * Stand-in for the Google Mobile Ads SDK (not the SDK itself): just the members the app calls.
 * It never fills: every load fails or delivers nothing.
 */
package com.google.android.gms.ads;

/**
 * Has no members here, while the SDK's AdError carries a code, a message and a domain.
 */
public class AdError {
}
