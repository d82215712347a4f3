/*
 * Base for the screen tests. Each test gets a fresh API server and empty static ad lists, and
 * reaches screens by launching the app as a user would. The helpers cover recurring needs:
 * switching the server to failing answers, walking a list to its end to trigger paging, and
 * binding single rows through the real adapter. Others feed a started-for-result activity's answer
 * back to its caller and run the looper in simulated or real time.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import videoapi.VideoApiServer;

/** Runs each test against its own video API replacement, from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    VideoApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
        // The ad lists are static and outlive a test; emptying them keeps one test's ads out of
        // the next.
        Mana_Videos_Ads_Loading.nativeAds = new ArrayList<>();
        Mana_Videos_Ads_Loading.mana_videos_admob_native_ads_list = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Swaps the API server for one over an empty catalogue, which answers each API call with 500. */
    void serveErrors() throws Exception {
        server.stop();
        File empty = Files.createTempDirectory("catalogue").toFile();
        Files.write(new File(empty, "catalogue.json").toPath(), "{}".getBytes());
        server = new VideoApiServer(empty, 0);
        // Repointed so the app's next requests reach this server rather than the stopped one.
        Static_constants.main_api = server.baseUrl();
    }

    /** Fails the next page with an error answer, then with no server; back online, page 2 comes. */
    void assertAFailedPageIsAskedForAgain(RecyclerView list, View loadingMore) throws Exception {
        // First failure: the server is up but answers with errors, and the loading indicator must
        // still disappear.
        serveErrors();
        scrollToEnd(list);
        AppHost.idleUntil(() -> loadingMore.getVisibility() == View.GONE);
        // Second failure: nothing is listening, so the request cannot connect.
        server.stop();
        scrollToEnd(list);
        AppHost.idleUntil(() -> loadingMore.getVisibility() == View.GONE);
        // A new server with the full catalogue; the third scroll must ask for the same page again.
        server = AppHost.startServer();
        scrollToEnd(list);
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() > 10);
        // Page 1's 10 rows plus the retried page 2's 10 make 20. Row 10 is page 2's first
        // template, so no page was skipped or repeated.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Prema Love 4", rowText(list, 10, R.id.video_name));
    }

    /** Launches the app and follows it to the home screen, with its feed and categories loaded. */
    Mana_Home_Page home(NativeAd... ads) throws Exception {
        AppHost.launch();
        // Ads that the SDK would deliver while the launcher waits.
        for (NativeAd ad : ads) {
            // Filled between launch and follow, so the ads are in place before the home screen is
            // created.
            Mana_Videos_Ads_Loading.nativeAds.add(ad);
        }
        Mana_Home_Page home = AppHost.follow();
        loaded(home.findViewById(R.id.mana_templates_recyclerview));
        loaded(home.findViewById(R.id.mana_categories_recyclerview));
        return home;
    }

    static void loaded(RecyclerView list) throws Exception {
        // Requires at least one item, not just an adapter, so data has actually arrived.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    static Intent nextStarted() {
        // Runs pending main-thread work first, so the start call caused by a click has already
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        // Peeking drops leading permission requests from the queue, so the intent taken next is a
        // real screen.
        AppHost.peekNextStarted();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Binds one row through the list's own adapter and gives its view. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder, not one attached to the list, so any position can be read without
        // scrolling. Using the position's view type makes ad rows and video rows bind with their
        // own layouts.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String rowText(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    /** Scrolls the list from its top to its last row, as a user's fling would. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        // An id of 0 is passed only to force measure and layout. Layout is what applies each
        // scroll.
        AppHost.texts(list, 0);
        // Going to the top first makes this jump a real position change, even if the list already
        // sat at its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.texts(list, 0);
    }

    /** Runs an activity that the caller started for a result and hands that result back. */
    static void followForResult(Activity caller) throws ClassNotFoundException {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Builds the requested screen from the request's own intent. Whatever result it has set by
        // the end of setup is delivered to the caller.
        Activity started = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent).setup().get();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    static void idle(long millis) {
        // Advances only the looper's simulated clock. No real time passes, so background work may
        // not have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper for this long in real time, so that replies no view waits for arrive. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each round runs 100 ms of looper time and then sleeps 50 ms of real time, so replies
        // from other threads get posted and handled.
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        // Compares class names, because an intent carries its target only as a component name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** A native ad that a test makes, as only the SDK otherwise would. */
    static class TestAd extends NativeAd {
        final String headline;

        TestAd(String headline) {
            this.headline = headline;
        }

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public String getBody() {
            return "Body of " + headline;
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public Image getIcon() {
            // A row bound with this ad receives no icon image.
            return null;
        }

        @Override
        public Double getStarRating() {
            return 4.5;
        }
    }
}
