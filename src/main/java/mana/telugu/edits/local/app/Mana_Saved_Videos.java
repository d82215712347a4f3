/*
 * Lists the saved .mp4 and .3gp videos in the app-named folder under the shared Pictures directory
 * as a two-column grid, with a banner ad above it. onCreate sets up the toolbar and banner, then
 * calls get_mana_saved_videos_list, which refills the shared mana_saved_videos_list field. If that
 * list is empty, a placeholder replaces the grid. The inner adapter reads the same list for every
 * cell, and its delete handler removes entries and switches back to the placeholder once the list
 * empties. Sharing turns a path into a Uri through convert_path_to_uri, and tapping a preview
 * opens Share_With_Photo with that path.
 */
package mana.telugu.edits.local.app;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Mana_Saved_Videos extends AppCompatActivity {

    /**
     * Read in onCreate before the adapter exists, so every ViewHolder built later can size its
     * preview from the screen width.
     */
    private DisplayMetrics displayMetrics;
    /**
     * One list instance is filled by get_mana_saved_videos_list and read and trimmed by the
     * adapter, so both always see the same entries.
     */
    ArrayList<Mana_Saved_Videos_Metadata> mana_saved_videos_list = new ArrayList<>();
    private LinearLayout no_saved_arts_here;
    private RecyclerView mana_saved_videos_recycler_view;
    public Mana_Saved_Videos_Adapter mana_saved_videos_adapter;
    /**
     * Kept as a field across loop iterations so each retriever can be released when the next file
     * is opened, and the last one after the loop.
     */
    MediaMetadataRetriever mana_saved_videos_meta_data_retriever;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mana_saved_videos);

        // The banner is set up first, so it is requested even when no saved videos are found.
        loadBanner();

        Toolbar toolbar = findViewById(R.id.toolbar);
        no_saved_arts_here = findViewById(R.id.no_saved_arts_here);
        toolbar.setTitle("My Creations");
        toolbar.setNavigationIcon(R.drawable.toolbar_back);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        displayMetrics = getResources().getDisplayMetrics();

        mana_saved_videos_recycler_view = findViewById(R.id.mana_saved_videos_recycler_view);

        // The method returns the field itself after refilling it, so this assignment keeps the
        // same list object the adapter will read.
        mana_saved_videos_list = get_mana_saved_videos_list();
        if (mana_saved_videos_list.size() == 0) {
            no_saved_arts_here.setVisibility(View.VISIBLE);
            mana_saved_videos_recycler_view.setVisibility(View.GONE);
        } else {
            no_saved_arts_here.setVisibility(View.GONE);
            mana_saved_videos_recycler_view.setVisibility(View.VISIBLE);

            // The adapter is only created when there is at least one video; later deletions hide
            // the grid again rather than leaving an empty adapter on screen.
            mana_saved_videos_adapter = new Mana_Saved_Videos_Adapter();
            // Two columns match the ViewHolder preview width of half the screen.
            mana_saved_videos_recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
            mana_saved_videos_recycler_view.setAdapter(mana_saved_videos_adapter);
        }
    }

    private void loadBanner() {

        RelativeLayout adContainer = findViewById(R.id.ad_view_container);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admobBannerAdId));
        // Clearing the container first means a repeated call replaces the AdView instead of
        // stacking a second one.
        adContainer.removeAllViews();
        adContainer.addView(mAdView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // During onCreate the container has not been laid out yet, so this width is usually 0 and
        // the screen width below is used instead.
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size: for example, 1080 px at density 2.75 gives
        // (int) 392.7 = 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
        mAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // The listener only forwards to the default onAdLoaded, and it is attached after loadAd
        // has already been called.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    public ArrayList<Mana_Saved_Videos_Metadata> get_mana_saved_videos_list() {

        try {
            // Clearing first keeps a repeated call from listing each video twice.
            mana_saved_videos_list.clear();

            File directory_path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + File.separator + getString(R.string.app_name));

            // listFiles returns null when the folder does not exist or is not a directory, which
            // is why both checks below test for null.
            File[] mana_saved_videos_file_list = directory_path.listFiles();

            if (mana_saved_videos_file_list != null) {
                // Sorting uses the CompareVideo.compareVideo comparator, so grid order follows
                // whatever that comparator defines.
                Arrays.sort(mana_saved_videos_file_list, CompareVideo.compareVideo);
            }

            if (mana_saved_videos_file_list != null && mana_saved_videos_file_list.length > 0) {

                for (File mana_saved_videos_file : mana_saved_videos_file_list) {

                    if (mana_saved_videos_file != null && mana_saved_videos_file.getAbsolutePath() != null && !mana_saved_videos_file.getAbsolutePath().isEmpty()) {
                        try {
                            // The extension test is case-sensitive: a file named clip.MP4 is
                            // skipped.
                            if (mana_saved_videos_file.getName().endsWith(".mp4") || mana_saved_videos_file.getName().endsWith(".3gp")) {
                                // setDataSource throws on a file it cannot open. The inner catch
                                // then skips that file, so only files the retriever accepts are
                                // listed. Each earlier retriever is released before the next.
                                if (mana_saved_videos_meta_data_retriever != null) {
                                    mana_saved_videos_meta_data_retriever.release();
                                }
                                mana_saved_videos_meta_data_retriever = new MediaMetadataRetriever();
                                mana_saved_videos_meta_data_retriever.setDataSource(mana_saved_videos_file.getAbsolutePath());

                                mana_saved_videos_list.add(new Mana_Saved_Videos_Metadata(
                                        mana_saved_videos_file.getAbsolutePath()));
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }

                // Releases the retriever from the last opened file. When no file passed the
                // extension test, it releases whichever retriever is still held in the field.
                if (mana_saved_videos_meta_data_retriever != null) {
                    mana_saved_videos_meta_data_retriever.release();
                }
            }
        } catch (Exception e) {
            // If anything outside the per-file catch fails, the trace is printed and the entries
            // collected so far are returned.
            e.printStackTrace();
        }
        return mana_saved_videos_list;
    }

    /**
     * Cells index the activity's list directly, so a removal there changes getItemCount and the
     * bound rows after the next notify.
     */
    public class Mana_Saved_Videos_Adapter extends RecyclerView.Adapter<Mana_Saved_Videos_Adapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView mana_saved_video_preview;
            public CardView mana_saved_video_cardview;

            ImageButton mana_saved_video_share;
            ImageButton mana_saved_video_delete;

            public MyViewHolder(View view) {
                super(view);
                mana_saved_video_preview = view.findViewById(R.id.mana_saved_video_preview);
                mana_saved_video_cardview = view.findViewById(R.id.mana_saved_video_cardview);
                mana_saved_video_share = view.findViewById(R.id.mana_saved_video_share);
                mana_saved_video_delete = view.findViewById(R.id.mana_saved_video_delete);

                // Preview cells are half the screen wide, with a minimum height of three quarters
                // of the full width: on a 1080 px screen that is 540 px wide and at least 810 px
                // tall.
                mana_saved_video_preview.getLayoutParams().width = displayMetrics.widthPixels / 2;
                mana_saved_video_preview.setMinimumHeight(displayMetrics.widthPixels * 3 / 4);
            }
        }

        @Override
        public Mana_Saved_Videos_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives correct layout params
            // while leaving attachment to the RecyclerView.
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mana_saved_videos_adapter, parent, false);

            return new Mana_Saved_Videos_Adapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final Mana_Saved_Videos_Adapter.MyViewHolder videoViewHolder, int i) {
            final Mana_Saved_Videos_Metadata mana_saved_video = mana_saved_videos_list.get(i);

            // Glide is given the local video file's Uri as the preview source for the card.
            Glide.with(getApplicationContext())
                    .load(android.net.Uri.fromFile(new File(mana_saved_video.getMana_saved_video_path())))
                    .into(videoViewHolder.mana_saved_video_preview);

            videoViewHolder.mana_saved_video_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read when the tap happens rather than when the cell was
                    // bound, so it follows later list changes.
                    startActivity(new Intent(getApplicationContext(), Share_With_Photo.class).putExtra(
                            "local_video_path",
                            mana_saved_videos_list.get(videoViewHolder.getAbsoluteAdapterPosition()).getMana_saved_video_path()
                    ));
                }
            });

            videoViewHolder.mana_saved_video_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deleting Video
                    (new File(mana_saved_videos_list.get(i).getMana_saved_video_path())).delete();
                    mana_saved_videos_list.remove(i);
                    // notifyDataSetChanged rebinds every visible cell, so each cell gets listeners
                    // built from its new position after a removal.
                    notifyDataSetChanged();
                    // When the last video is removed, the placeholder is shown and the grid
                    // hidden, matching the empty case in onCreate.
                    if (mana_saved_videos_list.size() == 0) {
                        no_saved_arts_here.setVisibility(View.VISIBLE);
                        mana_saved_videos_recycler_view.setVisibility(View.GONE);
                    }
                }
            });

            videoViewHolder.mana_saved_video_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Toast.makeText(getApplicationContext(), "Hold a second...", Toast.LENGTH_SHORT).show();

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("video/*");

                        // The text extra travels with the video so a receiving app can show a
                        // store link next to the shared file.
                        String share_details = "Mani Edits Telugu: https://play.google.com/store/apps/details?id=" + getPackageName();

                        sendIntent.putExtra(Intent.EXTRA_TEXT, share_details);
                        // If convert_path_to_uri fails it returns null, and the stream extra is
                        // then sent as null.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, convert_path_to_uri(
                                mana_saved_videos_list.get(videoViewHolder.getAbsoluteAdapterPosition()).getMana_saved_video_path()));
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mana_saved_videos_list.size();
        }
    }

    /**
     * Returns a content Uri from a FileProvider on API 23 and later, and a plain file Uri below
     * that. The provider must be declared with the authority packageName plus ".provider"; if
     * getUriForFile throws, the trace is printed and null is returned.
     */
    private Uri convert_path_to_uri(String image_path_u_received) {
        Uri image_uri = null;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                image_uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(image_path_u_received));
            } else {
                image_uri = Uri.fromFile(new File(image_path_u_received));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return image_uri;
    }
}
