/*
 * Plays a looping preview of one template, passed in as JSON, and fetches that template's asset
 * archive on request. A click starts a worker thread. It streams the zip into the cache directory,
 * posting percentages to the UI as it goes, then extracts it and, on success, forwards the same
 * JSON to Add_Make_Save. Any failure hides the progress view and shows a toast. The player is
 * paused, resumed and released along with the activity's lifecycle.
 */
package mana.telugu.edits.local.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mana.telugu.edits.local.app.ApiServiceCalls.Template_Structure_Methods;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plays the chosen template's preview. make_video_with_your_photos downloads the template's zip,
 * unpacks it into <filesDir>/.<app_name>/.Temp_Video/<first title part>/ and opens Add_Make_Save.
 */
public class Play_Like_Create extends AppCompatActivity {
    /**
     * Raw JSON from the intent, kept so it can be passed on unchanged to the next screen.
     */
    String video_data_to_get;
    Template_Structure_Methods user_selected_template;
    String[] split_template_names;
    StyledPlayerView mana_video_preview;
    ExoPlayer simpleExoPlayer;
    TextView buffering_video, how_much_percent;
    View make_video_with_your_photos, video_downloading_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_like_create);

        video_data_to_get = getIntent().getStringExtra("mana_video_data");
        // Parsed once here; the title, the preview URL and the zip URL all come from this object.
        user_selected_template = new Gson().fromJson(video_data_to_get, Template_Structure_Methods.class);
        // Only the text before the first comma is the title, and the template's folder name.
        split_template_names = user_selected_template.get_Video_title().split("[,]", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // For a title like "Manasu Sad 4, Ravi" the toolbar shows "Manasu Sad 4". A title without
        // a comma is shown whole.
        toolbar.setTitle(split_template_names[0]);
        toolbar.setNavigationIcon(R.drawable.toolbar_back);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        buffering_video = findViewById(R.id.buffering_video);
        how_much_percent = findViewById(R.id.how_much_percent);
        video_downloading_layout = findViewById(R.id.video_downloading_layout);

        mana_video_preview = findViewById(R.id.mana_video_preview);
        mana_video_preview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        simpleExoPlayer = new ExoPlayer.Builder(Play_Like_Create.this).build();
        mana_video_preview.setPlayer(simpleExoPlayer);
        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The buffering label shows only while the player waits for data; every other
                // state hides it.
                buffering_video.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        // The single item is prepared and starts by itself. REPEAT_MODE_ALL loops it, so the
        // preview keeps playing until the screen pauses.
        simpleExoPlayer.addMediaItem(MediaItem.fromUri(user_selected_template.get_video_url()));
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

        make_video_with_your_photos = findViewById(R.id.make_video_with_your_photos);
        make_video_with_your_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before each attempt, so a previous run's percentage does not linger.
                how_much_percent.setText("0 %");
                video_downloading_layout.setVisibility(View.VISIBLE);
                // Network and file I/O run off the main thread; the worker touches views only
                // through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download_and_unzip_template();
                    }
                }).start();
            }
        });
    }

    /**
     * Runs off the main thread. The zip's entries land in the template folder, which
     * Add_Make_Save then reads python.json from.
     */
    private void download_and_unzip_template() {
        // The folder is keyed only by the title's first part, so two templates whose titles share
        // that part extract into the same folder.
        File template_folder = new File(getFilesDir(), "." + getString(R.string.app_name) + File.separator + ".Temp_Video" + File.separator + split_template_names[0]);
        // The name is fixed, and the archive lives only for this call: the finally block removes
        // it whether or not extraction worked.
        File zip_file = new File(getCacheDir(), "template.zip");
        try {
            Request request = new Request.Builder().url(user_selected_template.get_video_zip_url()).build();
            // try-with-resources closes the response and frees its connection, even when the
            // status check below throws.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure and lands in the catch
                // below.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Download failed: HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length. In that case no percentage
                // is posted and the label stays at 0 %.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(zip_file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Multiplying before dividing keeps integer precision, and long math
                            // avoids overflow on large files. For example, 4096 of 8192 bytes
                            // gives 4096*100/8192 = 50.
                            final long percent = done * 100 / total;
                            // percent is final so the lambda can capture it. Each chunk read posts
                            // one UI update.
                            runOnUiThread(() -> how_much_percent.setText(percent + " %"));
                        }
                    }
                }
            }
            // Created before extraction, so entries at the archive's top level have a parent to
            // land in.
            template_folder.mkdirs();
            int entries = 0;
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zip_file))) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    // Entry names resolve relative to the template folder, so the archive's folder
                    // structure is kept.
                    File target = new File(template_folder, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // The parent is created for each file because an archive need not list
                    // directory entries before the files inside them.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        int read;
                        // zip.read returns -1 at the end of the current entry, not the end of the
                        // archive, so this loop copies exactly one file.
                        while ((read = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // Counts files only; directory entries are skipped by the continue above.
                    entries++;
                }
            }
            // ZipInputStream yields no entries for input that is not a zip archive. An archive
            // holding only folders also ends up here.
            if (entries == 0) {
                throw new IOException("The template is not a zip archive");
            }
            // Navigation happens on the main thread, and only after every file is written, because
            // the next screen reads those files.
            runOnUiThread(() -> {
                video_downloading_layout.setVisibility(View.GONE);
                Intent intent = new Intent(Play_Like_Create.this, Add_Make_Save.class);
                // The same JSON string is forwarded, so Add_Make_Save parses the same template.
                intent.putExtra("mana_video_data", video_data_to_get);
                startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                video_downloading_layout.setVisibility(View.GONE);
                Toast.makeText(Play_Like_Create.this, "Could not get this template, please try again", Toast.LENGTH_SHORT).show();
            });
        } finally {
            // Runs on success and failure alike, so a partly written zip is removed too. The
            // extracted files stay in the template folder.
            zip_file.delete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (simpleExoPlayer != null) {
            // Pauses without releasing, so onResume continues from the same position.
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (simpleExoPlayer != null) {
            // Frees the player's resources. The field is not cleared, so the player must not be
            // used after this.
            simpleExoPlayer.release();
        }
    }
}
