/*
 * Shows a layout while ads preload, then after five seconds shows an interstitial if one has
 * loaded and opens the home page. onCreate starts three loads: one interstitial into an instance
 * field, a batch of native ads into the static nativeAds list, and single-ad loaders whose results
 * are wrapped and added to mana_videos_admob_native_ads_list. Each load first replaces its static
 * list with a new empty list, and ad callbacks fill it later, so readers see whatever has arrived
 * so far. The home page is opened from the delayed step or from the interstitial's callbacks.
 */
package mana.telugu.edits.local.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class Mana_Videos_Ads_Loading extends AppCompatActivity {

    /**
     * Static, so native ads preloaded here stay reachable after this activity finishes; each entry
     * wraps one loaded ad.
     */
    public static ArrayList<PreloadedUnifiedAds> mana_videos_admob_native_ads_list = new ArrayList<>();
    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();

    /**
     * Builds one loader per card, each requesting a single ad; with numofCards of 2, two requests
     * go out and the list gets up to two entries, fewer if any fail. Zero or a negative count
     * makes no request and leaves the list empty.
     */
    public static void get_mana_videos_admob_native_ads(Context context, int numofCards) {
        // Replaced rather than cleared, so a reference taken earlier keeps its old entries while
        // new results go to the fresh list.
        mana_videos_admob_native_ads_list = new ArrayList<>();
        for (int i = 0;i < numofCards;i++) {
            try {
                AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.admobNativeAdId));
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        PreloadedUnifiedAds mPreloadedUnifiedAd = new PreloadedUnifiedAds();
                        mPreloadedUnifiedAd.setUnifiedAd(unifiedNativeAd);
                        mana_videos_admob_native_ads_list.add(mPreloadedUnifiedAd);
                    }
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until a load succeeds and set back to null when one fails; the delayed step reads it to
     * choose between showing the ad and going straight to the home page.
     */
    private InterstitialAd interstitialAd;
    /**
     * Bound to the main looper so the delayed step runs on the UI thread, where activities are
     * started and the ad is shown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public void loadInterstitial(){
        InterstitialAd.load(this,getString(R.string.admobIntersitialAdId),new AdRequest.Builder().build(),new InterstitialAdLoadCallback(){
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Mana_Videos_Ads_Loading.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Mana_Videos_Ads_Loading.this.interstitialAd = null;
            }
        });
    }

    /**
     * One loader asks for five ads in a single call; each ad that loads is appended, so the list
     * grows from zero toward five as callbacks arrive.
     */
    public void loadNatives() {
        nativeAds = new ArrayList<>();
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admobNativeAdId))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeAds.add(nativeAd);
                    }
                }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mana_videos_ads_loading);
        loadInterstitial();
        loadNatives();
        // Requests two more native ads from the same ad unit, kept apart from the five requested
        // by loadNatives.
        get_mana_videos_admob_native_ads(this,2);
        // After the delay, show the interstitial if it loaded, then go to the home page
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An interstitial that has not loaded by the 5000 ms mark is not waited for; the
                // home page opens at once.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Opening the home page waits for dismissal, so it does not open
                            // behind the ad.
                            startActivity(new Intent(Mana_Videos_Ads_Loading.this, Mana_Home_Page.class));
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // An ad that cannot show leaves nothing to dismiss, so go on now.
                            startActivity(new Intent(Mana_Videos_Ads_Loading.this, Mana_Home_Page.class));
                            finish();
                        }
                    });
                    interstitialAd.show(Mana_Videos_Ads_Loading.this);
                } else {
                    startActivity(new Intent(Mana_Videos_Ads_Loading.this, Mana_Home_Page.class));
                    finish();
                }
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the delay drops the pending step, so the home page does not open later.
        handler.removeCallbacksAndMessages(null);
    }
}
