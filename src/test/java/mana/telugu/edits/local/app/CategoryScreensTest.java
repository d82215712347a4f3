/*
 * Checks the category page and the unlimited-collection screen, reached from the home screen's
 * category strip or an explicit intent. The tests cover titles and row texts, and that a tap
 * starts the right screen with the right extra. They also cover where ads sit among the templates,
 * paging to the end, retrying a failed page, and loading labels that hide even when the server
 * answers with errors.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;

public class CategoryScreensTest extends AppTest {

    @Test
    public void categoryPageListsThatCategoryAndOpensATemplate() throws Exception {
        RecyclerView strip = home().findViewById(R.id.mana_categories_recyclerview);
        // Row 0 of the strip is Love, the first category from the server.
        row(strip, 0).performClick();
        Mana_Category_Page page = AppHost.follow();
        assertEquals("Love", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView videos = page.findViewById(R.id.mana_templates_recyclerview);
        loaded(videos);
        // Only rows laid out on a 1920 px screen are read; all four Love templates fit, newest
        // first.
        assertEquals(Arrays.asList("Prema Love 4", "Prema Love 3", "Prema Love 2", "Prema Love 1"), AppHost.texts(videos, R.id.video_name));

        row(videos, 0).findViewById(R.id.video_image).performClick();
        Intent intent = nextStarted();
        assertStarted(Play_Like_Create.class, intent);
        // The extra is the template's JSON, so the full title, including the part after the comma,
        // appears in it.
        assertTrue(intent.getStringExtra("mana_video_data").contains("Prema Love 4, Lakshmi"));

        ((Toolbar) page.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void categoryPageWithAdsPagesOnToTheEnd() throws Exception {
        Mana_Home_Page home = home(new TestAd("Ad"));
        Intent intent = new Intent(home, Mana_Category_Page.class).putExtra("mana_category_name", "Latest");
        Mana_Category_Page page = org.robolectric.Robolectric.buildActivity(Mana_Category_Page.class, intent).setup().get();
        RecyclerView videos = page.findViewById(R.id.mana_templates_recyclerview);
        loaded(videos);
        // 10 templates from page 1 plus the one ad make 11 rows, with the ad at position 7.
        assertEquals(11, videos.getAdapter().getItemCount());
        assertEquals("Ad", rowText(videos, 7, R.id.ad_title));
        View loadingMore = page.findViewById(R.id.loading_more_tv_indicactor);
        scrollToEnd(videos);
        AppHost.idleUntil(() -> loadingMore.getVisibility() == View.GONE && videos.getAdapter().getItemCount() > 11);
        // After page 2 there are 20 templates and two ad rows, 22 in all. The second ad row sits
        // at position 15, eight rows after the first.
        assertEquals(22, videos.getAdapter().getItemCount());
        assertEquals("Ad", rowText(videos, 15, R.id.ad_title));
        // Row 21, the last, holds page 2's final template.
        assertEquals("Sankranti Festival 2", rowText(videos, 21, R.id.video_name));
    }

    @Test
    public void categoryPageAsksForAFailedPageAgain() throws Exception {
        Mana_Home_Page home = home();
        Intent intent = new Intent(home, Mana_Category_Page.class).putExtra("mana_category_name", "Latest");
        Mana_Category_Page page = org.robolectric.Robolectric.buildActivity(Mana_Category_Page.class, intent).setup().get();
        RecyclerView videos = page.findViewById(R.id.mana_templates_recyclerview);
        loaded(videos);
        assertAFailedPageIsAskedForAgain(videos, page.findViewById(R.id.loading_more_tv_indicactor));
    }

    @Test
    public void unlimitedCollectionHidesItsLoadingTextOnErrorAnswers() throws Exception {
        RecyclerView strip = home().findViewById(R.id.mana_categories_recyclerview);
        // Errors start only after home has loaded, so only the unlimited screen's requests fail.
        serveErrors();
        // The strip row at position 5 leads to the unlimited screen; follow's declared type checks
        // that.
        row(strip, 5).performClick();
        Mana_Unlimited_Videos unlimited = AppHost.follow();
        TextView loading = unlimited.findViewById(R.id.please_wait_tv_indicactor);
        AppHost.idleUntil(() -> loading.getVisibility() == View.GONE);
        // Switching to collections must also end with the label hidden, and with no adapter, since
        // no data came back.
        unlimited.findViewById(R.id.tv_collection).performClick();
        AppHost.idleUntil(() -> loading.getVisibility() == View.GONE);
        assertNull(((RecyclerView) unlimited.findViewById(R.id.our_collections_recycler_view)).getAdapter());
    }

    @Test
    public void unlimitedCollectionShowsArtistsThenCollections() throws Exception {
        RecyclerView strip = home().findViewById(R.id.mana_categories_recyclerview);
        row(strip, 5).performClick();
        Mana_Unlimited_Videos unlimited = AppHost.follow();
        TextView loading = unlimited.findViewById(R.id.please_wait_tv_indicactor);
        // Artists load first, so this label shows right after the screen opens.
        assertEquals("Loading Artists ...", loading.getText().toString());
        RecyclerView list = unlimited.findViewById(R.id.our_collections_recycler_view);
        loaded(list);
        assertEquals(View.GONE, loading.getVisibility());
        // Row labels keep a trailing space, while the tap below passes the full name "Sita
        // Artist".
        assertEquals(Arrays.asList("Ravi ", "Sita ", "Kiran ", "Lakshmi "), AppHost.texts(list, R.id.item_image_name));
        row(list, 1).findViewById(R.id.item_image_view).performClick();
        Intent artist = nextStarted();
        assertStarted(Mana_Category_Page.class, artist);
        assertEquals("Sita Artist", artist.getStringExtra("mana_category_name"));

        unlimited.findViewById(R.id.tv_collection).performClick();
        // The label changes at once, before any reply arrives.
        assertEquals("Loading Categories ...", loading.getText().toString());
        AppHost.idleUntil(() -> loading.getVisibility() == View.GONE);
        // Collections list the seven categories in the same order as the API, so row 5 is
        // Festival.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Festival", rowText(list, 5, R.id.item_image_name));
        // Category rows react to a tap on the row background, whereas artist rows react to a tap
        // on the image.
        row(list, 5).findViewById(R.id.item_background_layout).performClick();
        assertEquals("Festival", nextStarted().getStringExtra("mana_category_name"));
    }
}
