/*
 * Calls each API client endpoint directly against the test server and checks the parsed results.
 * Media paths come back as absolute URLs on that server. Paging stops cleanly: Latest holds 32
 * templates at 10 per page, so pages 1 to 3 are full, page 4 holds 32 − 30 = 2 and page 5 is
 * empty.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mana.telugu.edits.local.app.ApiServiceCalls.CallAndGet;
import mana.telugu.edits.local.app.ApiServiceCalls.Category_Structure_Methods;
import mana.telugu.edits.local.app.ApiServiceCalls.Retrofit_Call_By_Api;
import mana.telugu.edits.local.app.ApiServiceCalls.Template_Structure_Methods;

public class ApiClientTest extends AppTest {

    /**
     * Every call posts the same JSON shape: the app name, the category and the page number.
     */
    private static JsonObject body(String category, int page) {
        JsonObject body = new JsonObject();
        body.addProperty("app", "test");
        body.addProperty("cat", category);
        body.addProperty("page", page);
        return body;
    }

    private static List<String> names(List<Category_Structure_Methods> categories) {
        List<String> names = new ArrayList<>();
        categories.forEach(category -> names.add(category.get_category_name()));
        return names;
    }

    @Test
    public void readsCategoriesArtistsPagesAndTheEndOfThePages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The endpoint path is built from three string resources, joined in this order, and
        // appended to the base URL.
        String path = context.getString(R.string.sa) + context.getString(R.string.dh) + context.getString(R.string.gu);
        CallAndGet api = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + path);
        List<Category_Structure_Methods> categories = api.receivemanacategories(body("Latest", 1)).execute().body().get_data();
        // The list is compared in order, so this also checks that the server's ordering is kept.
        assertEquals(List.of("Love", "Sad", "Friendship", "Birthday", "Devotional", "Festival", "Folk"), names(categories));
        // Image paths resolve against the current server's base URL, which changes with every run.
        assertEquals(server.baseUrl() + "files/media/category.png", categories.get(0).get_category_image_url());
        assertEquals("Ravi Artist", names(api.receivemanacategoriesartists(body("Latest", 1)).execute().body().get_data()).get(0));

        List<Template_Structure_Methods> page = api.receivemanatemplates(body("Sad", 1)).execute().body().get_data();
        // Sad has only four templates, so its first page is not full.
        assertEquals(4, page.size());
        Template_Structure_Methods newest = page.get(0);
        // Newest first: the highest-numbered Sad template heads the page.
        assertEquals("Manasu Sad 4, Ravi", newest.get_Video_title());
        assertEquals(server.baseUrl() + "files/templates/slideshow.zip", newest.get_video_zip_url());
        assertEquals(server.baseUrl() + "files/media/preview.mp4", newest.get_video_url());
        assertEquals(server.baseUrl() + "files/media/thumbnail.png", newest.get_video_image_url());
        assertEquals(2, api.receivemanatemplates(body("Latest", 4)).execute().body().get_data().size());
        assertEquals(0, api.receivemanatemplates(body("Latest", 5)).execute().body().get_data().size());
        // The all-templates call returns the whole catalogue of 32 in one list, with no paging.
        assertEquals(32, api.receivemanaalltemplates(body("Latest", 1)).execute().body().get_data().size());
    }
}
