/*
 * A mutable holder: the getter returns whatever the setter last stored, or null before any set.
 */
package mana.telugu.edits.local.app;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds one native ad that Mana_Videos_Ads_Loading preloaded for a later screen.
 */
public class PreloadedUnifiedAds {

    private NativeAd unifiedAd;

    public void setUnifiedAd(NativeAd unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    public NativeAd getUnifiedAd() {
        return unifiedAd;
    }
}
