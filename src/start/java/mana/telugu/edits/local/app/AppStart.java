/*
 * Boots the app against the local video API and prints what the home screen shows instead of
 * asserting it. It waits only until both lists have adapters, so a list may still be empty when it
 * is printed. The printed rows are those that fit a 1080×1920 layout, not the whole feed.
 */
package mana.telugu.edits.local.app;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import videoapi.VideoApiServer;

/**
 * The app's start under Robolectric (its host): mvn -q test -Dtest=AppStart. It opens the
 * launcher, follows it to the home screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        VideoApiServer server = AppHost.startServer();
        AppHost.launch();
        System.out.println("Launcher shown; the ads stand-in has no interstitial.");
        // follow returns whatever activity the launcher starts; the declared type makes a
        // different screen fail here.
        Mana_Home_Page home = AppHost.follow();
        RecyclerView feed = home.findViewById(R.id.mana_templates_recyclerview);
        RecyclerView categories = home.findViewById(R.id.mana_categories_recyclerview);
        AppHost.idleUntil(() -> feed.getAdapter() != null && categories.getAdapter() != null);
        System.out.println("Home screen, categories: " + AppHost.texts(categories, R.id.category_name));
        System.out.println("Home screen, latest videos: " + AppHost.texts(feed, R.id.video_name));
        // Stopped at the end so the server's port is freed.
        server.stop();
    }
}
