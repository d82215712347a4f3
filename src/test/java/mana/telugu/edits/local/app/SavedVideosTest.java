/*
 * Tests the saved-videos screen, reached from home's my-creations item, over files written
 * straight into Pictures/Telugu Video Maker. saved gives each file an 8-byte MP4 header and a
 * chosen modification time, so the tests decide which file counts as newest. The screen keeps its
 * list in mana_saved_videos_list and changes both the grid and the placeholder as files are
 * deleted.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class SavedVideosTest extends AppTest {

    private static File saved(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Telugu Video Maker");
        folder.mkdirs();
        File file = new File(folder, name);
        // Eight bytes are enough for a file that starts like an MP4: a box size of 8 followed by
        // ftyp.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        file.setLastModified(modified);
        return file;
    }

    private Mana_Saved_Videos myCreations() throws Exception {
        Mana_Home_Page home = home();
        home.findViewById(R.id.go_my_creations).performClick();
        return AppHost.follow();
    }

    @Test
    public void listsVideosNewestFirstAndOpensDeletesAndSharesThem() throws Exception {
        File older = saved("Prema Love 1.mp4", 1_000_000L);
        File newer = saved("Palle Folk 2.3gp", 2_000_000L);
        // The .txt file and the upper-case .MP4 are both left out, so only .mp4 and .3gp files are
        // listed.
        saved("notes.txt", 3_000_000L);
        saved("Upper.MP4", 3_000_000L);
        Mana_Saved_Videos screen = myCreations();
        RecyclerView grid = screen.findViewById(R.id.mana_saved_videos_recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The newest file is listed first: 2,000,000 ms for the .3gp beats 1,000,000 ms for the
        // .mp4.
        assertEquals(newer.getPath(), screen.mana_saved_videos_list.get(0).getMana_saved_video_path());
        assertEquals(1, ((RelativeLayout) screen.findViewById(R.id.ad_view_container)).getChildCount());

        AppHost.texts(grid, 0);
        // Child 0 is the newer .3gp and child 1 the older .mp4.
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        first.findViewById(R.id.mana_saved_video_preview).performClick();
        Intent open = nextStarted();
        assertStarted(Share_With_Photo.class, open);
        assertEquals(newer.getPath(), open.getStringExtra("local_video_path"));

        second.findViewById(R.id.mana_saved_video_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share Uri comes from the app's provider, with the path under external and spaces
        // encoded as %20.
        assertEquals("content://mana.telugu.edits.local.app.provider/external/Pictures/Telugu%20Video%20Maker/Prema%20Love%201.mp4",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString());

        // Deleting removes both the file and its row, and the grid stays visible while one video
        // remains.
        first.findViewById(R.id.mana_saved_video_delete).performClick();
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        AppHost.texts(grid, 0);
        grid.getChildAt(0).findViewById(R.id.mana_saved_video_delete).performClick();
        assertFalse(older.exists());
        // Deleting the last video hides the grid and shows the placeholder.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_saved_arts_here).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void noVideosShowThePlaceholder() throws Exception {
        // With no saved files the placeholder is shown from the start and the grid is hidden.
        Mana_Saved_Videos screen = myCreations();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_saved_arts_here).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mana_saved_videos_recycler_view).getVisibility());
    }
}
