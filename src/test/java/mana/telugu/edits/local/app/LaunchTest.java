/*
 * Tests cover how long the launcher screen waits before opening home, whether process start
 * reaches MyApplication's onMoveToForeground, and how Static_constants.is_getting_internet reads
 * the active network. Time is moved forward with idle in milliseconds, and started screens are
 * read with nextStarted.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    /** MyApplication as the manifest names it, counting the foreground calls it receives. */
    public static class CountingApplication extends MyApplication {
        /**
         * Incremented once per call; the test expects exactly 1 after launch.
         */
        int foregrounds;

        @Override
        public void onMoveToForeground() {
            foregrounds++;
            // Still calls MyApplication's own handling, so counting leaves the app's behaviour
            // unchanged.
            super.onMoveToForeground();
        }
    }

    @Test
    public void launcherOpensHomeAfterFiveSecondsWithoutInterstitial() {
        Mana_Videos_Ads_Loading launcher = AppHost.launch();
        // At 4900 ms nothing has started yet; the further 200 ms pass the 5000 ms mark, home is
        // started and the launcher is finishing.
        idle(4900);
        assertNull(nextStarted());
        idle(200);
        assertStarted(Mana_Home_Page.class, nextStarted());
        assertTrue(launcher.isFinishing());
    }

    @Test
    @Config(application = CountingApplication.class)
    public void processStartReachesOnMoveToForegroundThroughTheAdapter() {
        CountingApplication application = (CountingApplication) RuntimeEnvironment.getApplication();
        AppHost.launch();
        // 100 ms is enough for the process-start event to reach the application.
        idle(100);
        assertEquals(1, application.foregrounds);
    }

    @Test
    public void internetOnlyForAConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only an active network that is connected counts; a disconnected one and no active
        // network at all both give false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Static_constants.is_getting_internet(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Static_constants.is_getting_internet(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Static_constants.is_getting_internet(context));
    }
}
