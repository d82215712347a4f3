/*
 * Robolectric tests drive the home screen through its feed of templates, its category strip and
 * side menu, its two slide-in panels and its menu items, asserting on views and on the intents
 * each tap starts. Each test builds the screen with home(), reads rows with row and rowText, and
 * takes started intents in order with nextStarted, so a test that taps twice has to take both
 * intents off before reading a later one. Paging tests scroll the feed to its end and wait with
 * AppHost.idleUntil before counting rows, because each further page arrives asynchronously.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePageTest extends AppTest {

    @Test
    public void feedShowsLatestTitlesBeforeTheCommaAndOpensATemplate() throws Exception {
        Mana_Home_Page home = home();
        RecyclerView feed = home.findViewById(R.id.mana_templates_recyclerview);
        // Once the first page is in, the feed holds 10 rows and the please-wait indicator has been
        // hidden.
        assertEquals(10, feed.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.please_wait_tv_indicactor).getVisibility());
        // A row shows only the part of the template title before the comma, while the intent below
        // carries the whole title, so "Kiran Hits, Kiran" appears as "Kiran Hits".
        assertEquals(Arrays.asList("Lakshmi Hits", "Kiran Hits"), AppHost.texts(feed, R.id.video_name).subList(0, 2));

        // The second row's image opens Play_Like_Create, and the whole template travels as JSON in
        // the mana_video_data extra.
        row(feed, 1).findViewById(R.id.video_image).performClick();
        Intent intent = nextStarted();
        assertStarted(Play_Like_Create.class, intent);
        assertEquals("Kiran Hits, Kiran", JsonParser.parseString(intent.getStringExtra("mana_video_data")).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilAnEmptyOne() throws Exception {
        RecyclerView feed = home().findViewById(R.id.mana_templates_recyclerview);
        View loadingMore = ((View) feed.getParent()).findViewById(R.id.loading_more_tv_indicactor);
        // From the 10 rows of page one, pages two to four add 10, 10 and 2 rows, and the fifth
        // page is empty, so the last pass expects the count to stay at 32.
        int[] expected = {20, 30, 32, 32};
        for (int count : expected) {
            scrollToEnd(feed);
            // Waiting for the indicator to hide rather than for a larger count also lets the
            // empty-page pass finish, where the count never grows.
            AppHost.idleUntil(() -> loadingMore.getVisibility() == View.GONE);
            assertEquals(count, feed.getAdapter().getItemCount());
        }
        // After the empty fifth page no further page is asked for.
        scrollToEnd(feed);
        // The indicator staying hidden after this last scroll shows that no request was started,
        // and row 31 is still the final video.
        assertEquals(View.GONE, loadingMore.getVisibility());
        assertEquals("Prema Love 1", rowText(feed, 31, R.id.video_name));
    }

    @Test
    public void errorAnswersAndALostConnectionLeaveHomeWorking() throws Exception {
        RecyclerView feed = home().findViewById(R.id.mana_templates_recyclerview);
        View loadingMore = ((View) feed.getParent()).findViewById(R.id.loading_more_tv_indicactor);
        // From here the server answers with errors, while the first screen keeps the page it
        // loaded before.
        serveErrors();
        Mana_Home_Page again = Robolectric.buildActivity(Mana_Home_Page.class).setup().get();
        AppHost.idleUntil(() -> again.findViewById(R.id.please_wait_tv_indicactor).getVisibility() == View.GONE);
        // The extra second gives late answers time to arrive before the strip is checked.
        settle(1000);
        // With error answers the categories never load, so the strip is left with no adapter at
        // all.
        assertNull(((RecyclerView) again.findViewById(R.id.mana_categories_recyclerview)).getAdapter());

        // Paging is then checked on the first screen, whose feed was loaded before the errors
        // began.
        assertAFailedPageIsAskedForAgain(feed, loadingMore);
    }

    @Test
    public void openingACategoryKeepsHomePagingLatest() throws Exception {
        Mana_Home_Page home = home();
        RecyclerView feed = home.findViewById(R.id.mana_templates_recyclerview);
        // A tap on the strip and one on the side menu each start a category screen, without
        // changing which list the home feed pages through.
        row(home.findViewById(R.id.mana_categories_recyclerview), 1).performClick();
        row(home.findViewById(R.id.side_menu_categories), 6).performClick();
        // Both started intents are taken off here.
        nextStarted();
        nextStarted();
        scrollToEnd(feed);
        AppHost.idleUntil(() -> feed.getAdapter().getItemCount() > 10);
        // Row 10, the first row of page two, has to come from the latest feed and not from the
        // category just opened.
        assertEquals("Prema Love 4", rowText(feed, 10, R.id.video_name));
    }

    @Test
    public void adsTakeEveryEighthRowWithTheVideosInOrder() throws Exception {
        // The feed is built with one test ad whose headline is "First ad".
        RecyclerView feed = home(new TestAd("First ad")).findViewById(R.id.mana_templates_recyclerview);
        View loadingMore = ((View) feed.getParent()).findViewById(R.id.loading_more_tv_indicactor);
        scrollToEnd(feed);
        // Waiting for more than 11 rows skips the first page alone, which is 10 videos plus one
        // ad.
        AppHost.idleUntil(() -> loadingMore.getVisibility() == View.GONE && feed.getAdapter().getItemCount() > 11);
        // Two pages give 20 videos plus ads at every eighth row, 20 + 2 = 22.
        assertEquals(22, feed.getAdapter().getItemCount());
        List<String> videos = new ArrayList<>();
        for (int position = 0; position < 22; position++) {
            View row = row(feed, position);
            // Positions 7 and 15 are the eighth and sixteenth rows; the videos around them must
            // keep feed order, so videos.get(19) is the last video of page two.
            if (position == 7 || position == 15) {
                assertEquals("First ad", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
                assertEquals("Install", ((TextView) row.findViewById(R.id.ad_action)).getText().toString());
                assertEquals(View.GONE, row.findViewById(R.id.ad_image).getVisibility());
            } else {
                // A video row must hold no ad view at all.
                assertNull(row.findViewById(R.id.unifiedAdView));
                videos.add(((TextView) row.findViewById(R.id.video_name)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Lakshmi Hits", "Kiran Hits", "Sita Hits", "Ravi Hits", "Palle Folk 4"), videos.subList(0, 5));
        assertEquals("Sankranti Festival 2", videos.get(19));
    }

    @Test
    public void categoriesStripSideMenuAndArtistTile() throws Exception {
        Mana_Home_Page home = home();
        RecyclerView strip = home.findViewById(R.id.mana_categories_recyclerview);
        RecyclerView side = home.findViewById(R.id.side_menu_categories);
        // The strip lists five categories and ends with the Artist Collection tile, while the side
        // menu has seven entries, the last being Folk.
        assertEquals(Arrays.asList("Love", "Sad", "Friendship", "Birthday", "Devotional", "Artist Collection"), AppHost.texts(strip, R.id.category_name));
        assertEquals(7, side.getAdapter().getItemCount());
        assertEquals("Folk", rowText(side, 6, R.id.category_name));

        // A category tile starts Mana_Category_Page with its name in mana_category_name; the last
        // strip tile starts Mana_Unlimited_Videos instead.
        row(strip, 2).performClick();
        Intent category = nextStarted();
        assertStarted(Mana_Category_Page.class, category);
        assertEquals("Friendship", category.getStringExtra("mana_category_name"));
        row(side, 6).performClick();
        assertEquals("Folk", nextStarted().getStringExtra("mana_category_name"));
        row(strip, 5).performClick();
        assertStarted(Mana_Unlimited_Videos.class, nextStarted());
    }

    @Test
    public void backClosesTheRightPanelThenTheLeftThenLeaves() throws Exception {
        Mana_Home_Page home = home();
        View left = home.findViewById(R.id.left_menu_layout), right = home.findViewById(R.id.right_menu_layout);
        home.findViewById(R.id.left_menu).performClick();
        home.findViewById(R.id.right_menu).performClick();
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        // Back closes the right panel first and leaves the left one open, a second back closes the
        // left, and only a third back finishes the activity.
        home.onBackPressed();
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, left.getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void panelsCloseOnATapOutsideTheirMenu() throws Exception {
        Mana_Home_Page home = home();
        View left = home.findViewById(R.id.left_menu_layout);
        home.findViewById(R.id.left_menu).performClick();
        // A tap inside the panel's menu keeps the panel open, while a tap on the outer layout
        // closes it.
        home.findViewById(R.id.left_menu_layout_sub).performClick();
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertEquals(View.GONE, left.getVisibility());
    }

    @Test
    public void menuItemsAndSearch() throws Exception {
        Mana_Home_Page home = home();
        home.findViewById(R.id.go_my_creations).performClick();
        assertStarted(Mana_Saved_Videos.class, nextStarted());

        home.findViewById(R.id.go_rate_us).performClick();
        // Rate opens the store's details page for the app's own package id.
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=mana.telugu.edits.local.app", rate.getDataString());

        home.findViewById(R.id.go_share_us).performClick();
        // Share wraps a text/plain send in a chooser whose text ends with the package id.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=mana.telugu.edits.local.app"));

        home.findViewById(R.id.go_privacy_policy).performClick();
        // Privacy policy opens exactly the link held in Static_constants.privacy_policy.
        assertEquals(Static_constants.privacy_policy, nextStarted().getDataString());

        home.findViewById(R.id.search_mana_videos).performClick();
        assertStarted(Meeku_Kavalasina_Videoni_Vethakandi.class, nextStarted());
    }
}
