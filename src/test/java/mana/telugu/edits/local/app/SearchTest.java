/*
 * Drives the video search screen from the home screen under Robolectric and checks how typed text,
 * the keyword cards and the clear button change the result list, its hint and message views, and
 * what a tapped result or category starts. Every test but one reaches the screen through
 * openSearch, which clicks the home screen's search button, takes the activity that click starts,
 * and waits until both the video and the category lists have loaded, so later assertions see a
 * full catalogue. The second test builds the activity by hand from the started intent, so it can
 * type while the screen is only created and let the load run afterwards.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class SearchTest extends AppTest {

    private Meeku_Kavalasina_Videoni_Vethakandi search;
    private EditText box;
    private RecyclerView results;

    private void openSearch() throws Exception {
        home().findViewById(R.id.search_mana_videos).performClick();
        search = AppHost.follow();
        box = search.findViewById(R.id.videos_search_edit_text);
        results = search.findViewById(R.id.vethakalsina_videos_recycler_view);
        // Both lists are awaited because the category test reads the categories adapter and the
        // search tests read the videos, and right after creation the video list is still empty.
        AppHost.idleUntil(() -> search.list_of_mana_videos.size() > 0 && search.list_of_mana_categories.size() > 0);
    }

    private String message() {
        return ((TextView) search.findViewById(R.id.meeru_vethike_video_dorakeldu_textview)).getText().toString();
    }

    private int visibility(int id) {
        return search.findViewById(id).getVisibility();
    }

    @Test
    public void typingFiltersTitlesAndAResultOpensTheTemplate() throws Exception {
        openSearch();
        // 32 is the whole loaded catalogue; the filter below must narrow it to four titles.
        assertEquals(32, search.list_of_mana_videos.size());
        // The padding and mixed case check that matching trims the text and ignores case; the four
        // Folk titles are expected highest number first.
        box.setText("  fOLk ");
        assertEquals(Arrays.asList("Palle Folk 4", "Palle Folk 3", "Palle Folk 2", "Palle Folk 1"), AppHost.texts(results, R.id.video_name));
        assertEquals(View.GONE, visibility(R.id.searching_key_words_layout));
        assertEquals(View.GONE, visibility(R.id.meeru_vethike_video_dorakeldu_layout));
        assertEquals(View.VISIBLE, visibility(R.id.clear_search_box));

        // Row 3 is the last of the four, Palle Folk 1, so the started intent must carry that title
        // in its video data.
        row(results, 3).findViewById(R.id.video_image).performClick();
        Intent intent = nextStarted();
        assertStarted(Play_Like_Create.class, intent);
        assertTrue(intent.getStringExtra("mana_video_data").contains("Palle Folk 1, Kiran"));
    }

    @Test
    public void textTypedBeforeTheVideosArriveIsSearchedWhenTheyDo() throws Exception {
        home().findViewById(R.id.search_mana_videos).performClick();
        ActivityController<Meeku_Kavalasina_Videoni_Vethakandi> screen = Robolectric.buildActivity(Meeku_Kavalasina_Videoni_Vethakandi.class, nextStarted()).create();
        search = screen.get();
        results = search.findViewById(R.id.vethakalsina_videos_recycler_view);
        ((EditText) search.findViewById(R.id.videos_search_edit_text)).setText("folk");
        // Text set while the screen is only created is held: nothing has loaded yet, and the
        // search must run once the videos arrive.
        assertEquals(0, search.list_of_mana_videos.size());
        screen.start().resume().visible();
        AppHost.idleUntil(() -> search.list_of_mana_videos.size() > 0);
        // Four matches for "folk" show the held text was applied to the list that arrived later.
        assertEquals(4, results.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(R.id.meeru_vethike_video_dorakeldu_layout));
    }

    @Test
    public void emptyTextNoMatchKeywordAndClear() throws Exception {
        openSearch();
        box.setText("zzz");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.meeru_vethike_video_dorakeldu_layout));
        // The same text view also shows the empty-text prompt checked next, so its wording tells
        // the two states apart.
        assertEquals("No result found!", message());

        // Spaces alone count as no text, so the screen returns to its keyword state rather than
        // searching for a space.
        box.setText("   ");
        assertEquals(View.VISIBLE, visibility(R.id.searching_key_words_layout));
        assertEquals(View.GONE, visibility(R.id.clear_search_box));
        assertEquals("Please enter some text to search", message());

        // The fourth keyword card fills the box with its word and searches just as typing does.
        search.findViewById(R.id.popular_search_key_word_card_view4).performClick();
        assertEquals("Birthday", box.getText().toString());
        assertEquals(4, results.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(R.id.searching_key_words_layout));

        // Clearing gives an empty list, not the full catalogue, and brings the keyword cards back.
        search.findViewById(R.id.clear_search_box).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.searching_key_words_layout));
    }

    @Test
    public void categoriesRowOpensACategory() throws Exception {
        openSearch();
        RecyclerView categories = search.findViewById(R.id.our_collections_recycler_view);
        assertEquals(View.GONE, visibility(R.id.loading_our_collections));
        assertEquals(7, categories.getAdapter().getItemCount());
        row(categories, 4).performClick();
        Intent intent = nextStarted();
        assertStarted(Mana_Category_Page.class, intent);
        // The category is handed over by name only.
        assertEquals("Devotional", intent.getStringExtra("mana_category_name"));
    }
}
