/*
 * Remembers which activity is in front and, on each foreground event, requests an app-open ad that
 * is shown over that activity once it loads. The currentActivity field is the only shared state:
 * the activity callbacks write it, and the ad's load callback reads it later, possibly after a
 * different activity has come to the front.
 */
package mana.telugu.edits.local.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application class. The process lifecycle reaches it through MyApplication_LifecycleAdapter,
 * which calls onMoveToForeground on every ON_START; that loads an app-open ad and shows it over
 * the activity in front.
 */
public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Holds the last started or resumed activity. It is null before any activity starts and after
     * that activity is destroyed.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any activity starts, or currentActivity stays null until the next start
        // or resume.
        registerActivityLifecycleCallbacks(this);
        // Without this registration no process lifecycle event reaches this object.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void onMoveToForeground() {
        // Loading is asynchronous, so the ad appears in whichever activity is current when it
        // arrives, not the one current at the request.
        AppOpenAd.load(this, getString(R.string.admobAppopenAdId), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // If the front activity was destroyed while the ad loaded, the loaded ad is
                // dropped.
                if (currentActivity != null) {
                    appOpenAd.show(currentActivity);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so destroying an activity in the background does not clear the one
        // in front.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
