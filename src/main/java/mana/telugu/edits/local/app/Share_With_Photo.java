/*
 * Plays a locally saved video in a loop under a toolbar and an adaptive banner ad, and offers one
 * button that hands the same file to other apps through a send intent. onCreate reads the file
 * path from the launching intent's "local_video_path" extra into a field that both the player
 * setup and convert_path_to_uri depend on, so that extra must be set by whoever starts this
 * screen. The player built in onCreate is paused in onPause, resumed in onResume and released in
 * onDestroy.
 */
package mana.telugu.edits.local.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

@SuppressWarnings("all")
public class Share_With_Photo extends AppCompatActivity {
    /**
     * Filled from the "local_video_path" extra; it stays null when the intent carries no extras.
     */
    String local_video_path;
    CardView one_click_share;
    private StyledPlayerView exo_player_video_play;
    ExoPlayer simpleExoPlayer;

    /**
     * Each call builds a fresh AdView and empties the container first, so repeated calls replace
     * the banner rather than stacking a second one.
     */
    private void loadBanner() {
        final RelativeLayout ad_view_container = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admobBannerAdId));
        ad_view_container.removeAllViews();
        ad_view_container.addView(adView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = ad_view_container.getWidth();
        // While onCreate runs, the container has usually not been laid out yet, so its width reads
        // 0 and the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Adaptive banner sizes take a width in dp, so the pixel width is divided by density; for
        // example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_share_with_photo);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("Share Your Video");
            // Runs after setContentView because it looks up ad_view_container in that layout.
            loadBanner();
            toolbar.setNavigationIcon(R.drawable.toolbar_back);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            if (getIntent().getExtras() != null) {
                local_video_path = getIntent().getStringExtra("local_video_path");
            }
            one_click_share = findViewById(R.id.one_click_share);
            one_click_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String shareText = "Mani Edits Telugu: https://play.google.com/store/apps/details?id=" + getPackageName();
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        // May put a null stream if convert_path_to_uri failed; the send intent is
                        // still started.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, convert_path_to_uri());
                        sendIntent.setType("video/*");
                        // Lets the receiving app read the FileProvider content URI without holding
                        // a storage permission of its own.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(sendIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            exo_player_video_play = findViewById(R.id.exo_player_video_play);
            exo_player_video_play.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            simpleExoPlayer = new ExoPlayer.Builder(Share_With_Photo.this).build();
            exo_player_video_play.setPlayer(simpleExoPlayer);
            // The player holds this single item, and REPEAT_MODE_ALL below restarts it at the end,
            // so it loops until the screen is destroyed.
            MediaItem mediaItem = MediaItem.fromUri(local_video_path);
            simpleExoPlayer.addMediaItem(mediaItem);
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exo_player_video_play.hideController();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * On API 23 and above (SDK_INT greater than 22) it asks FileProvider for a content URI, and
     * the authority, package name plus ".provider", must match a provider declared in the
     * manifest. Older versions get a plain file URI. Any exception, including the one new File
     * throws for a null path, leaves the result null.
     */
    private Uri convert_path_to_uri() {
        Uri uri = null;
        try {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                uri = FileProvider.getUriForFile(Share_With_Photo.this, getPackageName() + ".provider", new File(local_video_path));

            } else {

                uri = Uri.fromFile(new File(local_video_path));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's codecs and threads; a recreated screen builds its own.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (simpleExoPlayer != null) {
            // Pausing this way keeps the playback position, so onResume continues from the same
            // frame instead of restarting.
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
}
