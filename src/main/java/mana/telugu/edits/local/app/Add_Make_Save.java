/*
 * Lets the user fill a video template's picture slots and renders the result with FFmpeg. On start
 * it reads the chosen template from the intent, parses its python.json in the background into one
 * UserImage per slot plus the video duration, and lists the device's gallery images. The user
 * picks or crops a picture for the selected slot. Saving fills any empty slots, writes a watermark
 * PNG, builds an FFmpeg argument list from the template arrays and runs it on a worker thread.
 * FFmpeg log lines and the final return code are queued as Callables and drained by a repeating
 * handler task, which updates the percentage and, on success, opens Share_With_Photo with the
 * output path.
 */
package mana.telugu.edits.local.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mana.telugu.edits.local.app.ApiServiceCalls.Command_Setter;
import mana.telugu.edits.local.app.ApiServiceCalls.Template_Structure_Methods;
import mana.telugu.edits.local.app.ApiServiceCalls.UserImage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds per-slot state shared by the adapters and background tasks. user_image_list is both the
 * slot adapter's data and the source of FFmpeg inputs, selected_user_Position picks which slot a
 * crop fills, and jsonObject holds the parsed template used when the command is built.
 */
public class Add_Make_Save extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance. The FFmpeg log callback and the render thread add
     * to it from other threads, and the concurrent queue lets them add while the main thread
     * polls.
     */
    protected static final Queue<Callable> ffmpeg_queue = new ConcurrentLinkedQueue<>();

    // Runs the queued FFmpeg log callbacks on the main thread every 250 ms
    protected static final Handler callback_handler = new Handler();
    /**
     * Each Callable's exception is swallowed, so one failing callback does not stop the rest of
     * the queue from being drained. The task reposts itself and keeps running until onDestroy
     * removes it.
     */
    protected static final Runnable callback_handler_runnable = new Runnable() {
        @Override
        public void run() {
            Callable message = ffmpeg_queue.poll();

            while (message != null) {
                try {
                    message.call();
                } catch (Exception e) {
                }

                message = ffmpeg_queue.poll();
            }

            callback_handler.postDelayed(this, 250);
        }
    };

    /**
     * Full-screen overlay shown while rendering; its visibility also decides whether back is
     * allowed.
     */
    RelativeLayout save_video_layout;
    /**
     * Video title split on commas. Element 0 names the template folder under the temp directory
     * and starts the output file name.
     */
    String[] split_template_names;

    /**
     * Parsed python.json, set by CalculateImagesRequired. If it is still null when saving, the
     * NullPointerException lands in the command builder's catch, which hides the overlay and shows
     * a toast.
     */
    public JSONObject jsonObject;

    ArrayList<String> all_gallry_image_paths;

    /**
     * Holds the path of the template's python.json file, not a command; it is the argument passed
     * to CalculateImagesRequired.
     */
    String ffmpeg_command;
    /**
     * One Command_Setter per template static input, appended while the command is built.
     */
    public ArrayList<Command_Setter> videoList = new ArrayList<>();
    /**
     * Template length in seconds, read from video.duration; Generate_Progress divides the FFmpeg
     * time by it.
     */
    public long videoDuration;

    private RecyclerView images_to_add_recyclerview;
    RecyclerView your_own_images_recyclerview;
    private LinearLayout save_video_to_storage;

    /**
     * One entry per template picture slot, in python.json order; this same list object is the slot
     * adapter's data.
     */
    public ArrayList<UserImage> user_image_list = new ArrayList<>();
    Template_Structure_Methods user_selected_template;
    ArrayList<String> user_image_check_list;
    /**
     * selected_user_Position is the slot a new crop fills; the crop sizes are that slot's w and h.
     */
    int selected_user_Position, image_width_to_crop, image_height_to_crop;
    User_Image_List_Arrangement userImageListArrangement;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    ActivityResultLauncher<Intent> get_image_from_gallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        try {
                            image_width_to_crop = user_image_list.get(selected_user_Position).getPicWidth();
                            image_height_to_crop = user_image_list.get(selected_user_Position).getPicHeight();

                            // The slot's size is reduced by its greatest common divisor to a crop
                            // ratio, e.g. 720 by 1280 has divisor 80 and gives 9:16.
                            CropImage.activity(data.getData())
                                    .setAspectRatio(image_width_to_crop / calculate_gcd(image_width_to_crop, image_height_to_crop), image_height_to_crop / calculate_gcd(image_width_to_crop, image_height_to_crop))
                                    .start(Add_Make_Save.this);

                        } catch (IndexOutOfBoundsException e) {
                            // If selected_user_Position is out of range, for example while the
                            // slot list is still empty, the error is only logged and no crop
                            // starts.
                            e.printStackTrace();
                        }
                    }
                }
            });

    String output_file_name = "", output_file_path = "";
    LinearLayout adContainer;

    DisplayMetrics displayMetrics;
    TextView count_textview;
    CalculateImagesRequired calculateImagesRequired;

    /**
     * Counts successful crops; it is shown as increment_count/slots in count_textview.
     */
    int increment_count;
    private boolean isUserHaveRewardPoints;
    public String stringToCompare = "";
    String extra_input_seek = "", extra_input_path = "";
    /**
     * Regex for FFmpeg's time=HH:MM:SS.xx progress field.
     */
    String pattern;
    Handler handler;
    Runnable runnable;
    /**
     * Last computed percentage, returned for log lines that carry no time.
     */
    int last_progress;
    TextView percentage_display_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole activity, including while FFmpeg renders.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_make_save);

        RelativeLayout relative_Layout = findViewById(R.id.unifiedLayout);

        adContainer = findViewById(R.id.banner_container);

        // A native ad is shown only when at least two are preloaded, and the first one is used.
        if (Mana_Videos_Ads_Loading.mana_videos_admob_native_ads_list != null) {
            if (Mana_Videos_Ads_Loading.mana_videos_admob_native_ads_list.size()>=2) {
                publish_native_ad(Mana_Videos_Ads_Loading.mana_videos_admob_native_ads_list.get(0), relative_Layout);
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Photos");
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

        // Public Pictures/<app name> folder. create_and_fire_command writes the video there, so it
        // is created before any render.
        File image_file_to_save = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        image_file_to_save.mkdir();

        pattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
        // TaskToGoNextPage is posted to this handler once FFmpeg returns 0.
        runnable = new TaskToGoNextPage();
        handler = new Handler();

        displayMetrics = getResources().getDisplayMetrics();

        count_textview = findViewById(R.id.count_textview);
        your_own_images_recyclerview = findViewById(R.id.your_own_images_recyclerview);
        // Device gallery grid with three per row; its adapter is set when GetAllLocalImages
        // finishes.
        your_own_images_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        new GetAllLocalImages().execute();
        percentage_display_textview = findViewById(R.id.percentage_display_textview);
        images_to_add_recyclerview = findViewById(R.id.images_to_add_recyclerview);
        save_video_to_storage = findViewById(R.id.save_video_to_storage);
        Animation beat_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.beat);
        save_video_to_storage.startAnimation(beat_animation);
        save_video_layout = findViewById(R.id.save_video_layout);

        // An empty listener makes the overlay clickable, so it takes touches instead of passing
        // them to the views beneath.
        save_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The template arrives as Gson JSON in mana_video_data; isUserHaveRewardPoints later picks
        // the watermark drawable.
        if (getIntent().getExtras() != null) {
            String video_data_to_get = getIntent().getStringExtra("mana_video_data");
            user_selected_template = new Gson().fromJson(video_data_to_get, Template_Structure_Methods.class);

            isUserHaveRewardPoints = getIntent().getBooleanExtra("isUserHaveRewardPoints", false);

            // split with limit 0 drops trailing empty parts; e.g. "Birthday,Party" gives
            // "Birthday" as the template name.
            split_template_names = user_selected_template.get_Video_title().split("[,]", 0);
            toolbar.setTitle(split_template_names[0]);
        }

        save_video_to_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap my_png;

                user_image_check_list = new ArrayList<>();
                // Collects only the slots the user has filled; the count decides whether saving
                // can go on.
                for (int count1 = 0; count1 < user_image_list.size(); count1++) {
                    if (user_image_list.get(count1).getSelectedPicPath() != null) {
                        user_image_check_list.add(user_image_list.get(count1).getSelectedPicPath());
                    }
                }

                // With no picture chosen, nothing is rendered.
                if (user_image_check_list.size() == 0) {
                    Toast.makeText(Add_Make_Save.this, "Please add atleast 1 image...", Toast.LENGTH_SHORT).show();
                } else {
                    // Every empty slot is filled from the chosen images so each template slot has
                    // an input. With one chosen image (path_size 0) all empty slots reuse it.
                    // Otherwise nextInt(path_size + 1) gives an index from 0 to path_size.
                    int path_size = user_image_check_list.size() - 1;
                    for (int count2 = 0; count2 < user_image_list.size(); count2++) {
                        if (user_image_list.get(count2).getSelectedPicPath() == null) {
                            if (path_size == 0) {
                                user_image_list.get(count2).setSelectedPicPath(user_image_check_list.get(path_size));
                            } else {
                                // Example: three chosen images give path_size 2, and nextInt(3)
                                // returns 0, 1 or 2, so one image can fill several empty slots.
                                Random random_counter1 = new Random();
                                user_image_list.get(count2).setSelectedPicPath(user_image_check_list.get(random_counter1.nextInt(path_size + 1)));
                            }
                        }
                    }
                    // Both branches scale the watermark to 540 by 960; only the drawable differs
                    // by reward status.
                    if (isUserHaveRewardPoints) {
                        my_png = BitmapFactory.decodeResource(getResources(), R.drawable.single_app_water_mark);
                        my_png = Bitmap.createScaledBitmap(my_png, 540, 960, false);

                    } else {
                        my_png = BitmapFactory.decodeResource(getResources(), R.drawable.double_app_water_mark);
                        my_png = Bitmap.createScaledBitmap(my_png, 540, 960, false);
                    }
                    // The PNG goes to the temp folder as <app name>.png, the same path the command
                    // adds as an input, so it is written before the command runs. Any old file is
                    // deleted first.
                    if (my_png != null) {
                        File myDir = new File(getFilePath(Add_Make_Save.this));
                        String fileName = getString(R.string.app_name) + ".png";
                        File file = new File(myDir, fileName);
                        if (file.exists())
                            file.delete();
                        Add_Make_Save.export_watermark_to_storage(file, my_png);
                    }

                    // Progress restarts at zero, and the overlay blocks input and back before the
                    // render starts.
                    last_progress = 0;
                    save_video_layout.setVisibility(View.VISIBLE);
                    create_and_fire_command();
                }
            }
        });

        // The adapter shares user_image_list, so slots added by CalculateImagesRequired appear
        // after its notifyDataSetChanged.
        userImageListArrangement = new User_Image_List_Arrangement(this, user_image_list);
        images_to_add_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        images_to_add_recyclerview.setAdapter(userImageListArrangement);

        // Template files sit in <temp folder>/<template name>/, and the JSON is parsed off the
        // main thread.
        ffmpeg_command = getFilePath(this) + split_template_names[0] + "/" + "python.json";
        calculateImagesRequired = (CalculateImagesRequired) new CalculateImagesRequired().execute(ffmpeg_command);

        // Starts draining ffmpeg_queue; onDestroy stops it.
        callback_handler.postDelayed(callback_handler_runnable, 250);

        // The log callback is installed before any command can run, so progress lines from the
        // first render are queued.
        initialize_ffmpeg();
    }

    /**
     * Binds the ad's assets to the template views and adds the whole view to relative_Layout. A
     * missing body or call to action is made INVISIBLE and keeps its space, while a missing icon
     * or rating is made GONE.
     */
    public void publish_native_ad(PreloadedUnifiedAds unified_native_admob_Ad, RelativeLayout relative_Layout) {
        NativeAd nativeAd = unified_native_admob_Ad.getUnifiedAd();
        View adView = getLayoutInflater().inflate(R.layout.native_ad_template_theme, null);
        NativeAdView unifiedNativeAdView = adView.findViewById(R.id.unifiedAdView);

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_mediaView);
        unifiedNativeAdView.setMediaView(mediaView);

        // Lets the ad's image child size its bounds to its own aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parentView, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }

            }

            @Override
            public void onChildViewRemoved(View parentView, View child) {

            }
        });

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_title));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_description));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_image));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.rating_bar));


        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
        relative_Layout.addView(adView);
    }

    /**
     * Above API 22 this returns a content Uri from the FileProvider with authority
     * <package>.provider; on older releases it returns a plain file Uri. Any failure returns null.
     */
    private Uri convert_path_to_uri(String file_path) {
        File file_path_as_file_object = null;
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                file_path_as_file_object = new File(file_path);
                uri = FileProvider.getUriForFile(Add_Make_Save.this, getPackageName() + ".provider", file_path_as_file_object);
            } else {
                file_path_as_file_object = new File(file_path);
                uri = Uri.fromFile(file_path_as_file_object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler and runnable are static, so without this the 250 ms loop would keep running
        // after the activity is gone.
        callback_handler.removeCallbacks(callback_handler_runnable);
    }

    /**
     * Returns <files dir>/.<app name>/.Temp_Video/ with a trailing separator, so callers can
     * append template folder or file names directly. mkdir makes only the last folder, so this
     * relies on the .<app name> folder already existing.
     */
    public String getFilePath(Context context) {
        File destination = new File(context.getFilesDir().getAbsolutePath() + File.separator + "."
                + getString(R.string.app_name) + File.separator + ".Temp_Video" + File.separator);
        if (!destination.exists()) {
            destination.mkdir();
        }
        return destination.getAbsolutePath() + File.separator;
    }

    /**
     * Joins the lines without line breaks, which readLine strips. Any error returns an empty
     * string, which then fails JSON parsing.
     */
    public String getStringFromFile(String filePath) {
        String ret = "";
        try {
            File fl = new File(filePath);
            FileInputStream fin = new FileInputStream(fl);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            fin.close();
            ret = sb.toString();

        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Builds the arguments in a fixed order: template array e; each slot's prefix, picture and
     * postfix; each static input likewise; the watermark; an optional extra input; then arrays m,
     * r or i, n, g, c, optional o, d and s; then fixed encoder options and the output path. FFmpeg
     * numbers inputs in the order of their -i options, so reordering the inputs changes every
     * input index.
     */
    private void create_and_fire_command() {
        // Example: template "Birthday" at millisecond time t gives Birthday<t>.mp4 in
        // Pictures/<app name>.
        output_file_name = split_template_names[0] + System.currentTimeMillis() + ".mp4";
        output_file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getString(R.string.app_name) + File.separator + output_file_name;
        ArrayList<String> ffmpegCommand = new ArrayList<>();
        try {
            JSONArray jsonArray_e = jsonObject.getJSONArray("e");
            if (jsonArray_e.length() != 0) {
                for (int count = 0; count < jsonArray_e.length(); count++) {
                    // Template strings pass through change_string_to, while file paths are added
                    // unchanged.
                    ffmpegCommand.add(change_string_to(jsonArray_e.getString(count)));
                }
            }
            for (int count1 = 0; count1 < user_image_list.size(); count1++) {
                if (user_image_list.get(count1).getPicPrefix().length() != 0) {
                    for (int count = 0; count < user_image_list.get(count1).getPicPrefix().length(); count++) {
                        ffmpegCommand.add(change_string_to(user_image_list.get(count1).getPicPrefix().getString(count)));
                    }
                }
                // A slot with no chosen picture falls back to the template's own picture.
                if (user_image_list.get(count1).getSelectedPicPath() == null) {
                    ffmpegCommand.add(user_image_list.get(count1).getPicPath());
                } else {
                    ffmpegCommand.add(user_image_list.get(count1).getSelectedPicPath());
                }

                if (user_image_list.get(count1).getPicPostfix().length() != 0) {
                    for (int count = 0; count < user_image_list.get(count1).getPicPostfix().length(); count++) {
                        ffmpegCommand.add(change_string_to(user_image_list.get(count1).getPicPostfix().getString(count)));
                    }
                }
            }
            JSONArray jsonArray_static_inputs = jsonObject.getJSONArray("static_inputs");

            for (int i = 0; i < jsonArray_static_inputs.length(); i++) {
                JSONObject object = jsonArray_static_inputs.getJSONObject(i);

                // Each static input file lies in the template folder; videoList keeps its prefix
                // and postfix arrays.
                videoList.add(new Command_Setter((getFilePath(this) + split_template_names[0] + "/" + object.getString("name")), object.getJSONArray("prefix"), object.getJSONArray("postfix")));
                if (videoList.get(i).getPrefix_name().length() != 0) {
                    for (int count = 0; count < videoList.get(i).getPrefix_name().length(); count++) {
                        ffmpegCommand.add(change_string_to(videoList.get(i).getPrefix_name().getString(count)));
                    }
                }
                ffmpegCommand.add(videoList.get(i).getMask_video_path());
                if (videoList.get(i).getPostfix_name().length() != 0) {
                    for (int count = 0; count < videoList.get(i).getPostfix_name().length(); count++) {
                        ffmpegCommand.add(change_string_to(videoList.get(i).getPostfix_name().getString(count)));
                    }
                }
            }
            // The watermark written by the save click is always an input, placed after the slots
            // and static inputs.
            ffmpegCommand.add("-i");
            ffmpegCommand.add((getFilePath(Add_Make_Save.this) + getString(R.string.app_name) + ".png"));
            // An extra input is added only when extra_input_path is set. A non-empty
            // extra_input_seek goes before it as -ss, which as an input option seeks that input.
            if (!extra_input_path.equals("")) {
                if (!extra_input_seek.equals("")) {
                    ffmpegCommand.add("-ss");
                    ffmpegCommand.add(extra_input_seek);
                }
                ffmpegCommand.add("-i");
                ffmpegCommand.add(extra_input_path);
            }
            JSONArray jsonArray = jsonObject.getJSONArray("m");
            if (jsonArray.length() != 0) {
                for (int count = 0; count < jsonArray.length(); count++) {
                    ffmpegCommand.add(change_string_to(jsonArray.getString(count)));
                }
            }
            // Array r is used when there is no extra input, and array i when there is one.
            if (extra_input_path.equals("")) {
                JSONArray jsonArray_r = jsonObject.getJSONArray("r");
                if (jsonArray_r.length() != 0) {
                    for (int count = 0; count < jsonArray_r.length(); count++) {
                        ffmpegCommand.add(change_string_to(jsonArray_r.getString(count)));
                    }
                }
            } else {
                JSONArray jsonArray_i = jsonObject.getJSONArray("i");
                if (jsonArray_i.length() != 0) {
                    for (int count = 0; count < jsonArray_i.length(); count++) {
                        ffmpegCommand.add(change_string_to(jsonArray_i.getString(count)));
                    }
                }
            }

            JSONArray jsonArray_n = jsonObject.getJSONArray("n");
            if (jsonArray_n.length() != 0) {
                for (int count = 0; count < jsonArray_n.length(); count++) {
                    ffmpegCommand.add(change_string_to(jsonArray_n.getString(count)));
                }
            }
            JSONArray jsonArray_g = jsonObject.getJSONArray("g");
            if (jsonArray_g.length() != 0) {
                for (int count = 0; count < jsonArray_g.length(); count++) {
                    ffmpegCommand.add(change_string_to(jsonArray_g.getString(count)));
                }
            }
            JSONArray jsonArray_c = jsonObject.getJSONArray("c");
            if (jsonArray_c.length() != 0) {
                for (int count = 0; count < jsonArray_c.length(); count++) {
                    ffmpegCommand.add(change_string_to(jsonArray_c.getString(count)));
                }
            }
            if (!extra_input_path.equals("")) {
                JSONArray jsonArray_o = jsonObject.getJSONArray("o");
                if (jsonArray_o.length() != 0) {
                    for (int count = 0; count < jsonArray_o.length(); count++) {
                        ffmpegCommand.add(change_string_to(jsonArray_o.getString(count)));
                    }
                }
            }
            JSONArray jsonArray_d = jsonObject.getJSONArray("d");
            if (jsonArray_d.length() != 0) {
                for (int count = 0; count < jsonArray_d.length(); count++) {
                    ffmpegCommand.add(change_string_to(jsonArray_d.getString(count)));
                }
            }
            JSONArray jsonArray_s = jsonObject.getJSONArray("s");
            if (jsonArray_s.length() != 0) {
                for (int count = 0; count < jsonArray_s.length(); count++) {
                    ffmpegCommand.add(change_string_to(jsonArray_s.getString(count)));
                }
            }
            // Without an extra input, the audio streams are copied unchanged instead of
            // re-encoded.
            if (extra_input_path.equals("")) {
                ffmpegCommand.add("-c:a");
                ffmpegCommand.add("copy");
            }
            // Video is encoded with the global header flag at a 3 Mbit/s target bit rate; the last
            // argument is the output path.
            ffmpegCommand.add("-flags");
            ffmpegCommand.add("+global_header");
            ffmpegCommand.add("-b:v");
            ffmpegCommand.add("3M");
            ffmpegCommand.add(output_file_path);

        } catch (Exception e) {
            // A template that cannot be read gives no command to run.
            save_video_layout.setVisibility(View.GONE);
            Toast.makeText(this, "Something went wrong,try again...", Toast.LENGTH_SHORT).show();
            return;
        }
        // FFmpeg.execute blocks until encoding ends, so it runs on its own thread.
        final String[] command = ffmpegCommand.toArray(new String[0]);
        try {

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A return code of 0 means FFmpeg finished successfully.
                    final int return_code = FFmpeg.execute(command);
                    // Queued behind the log lines. The next screen opens only once the output is
                    // complete; a failed run hides the overlay instead.
                    ffmpeg_queue.add(new Callable() {
                        @Override
                        public Object call() {
                            if (return_code == 0) {
                                handler.post(runnable);
                            } else {
                                save_video_layout.setVisibility(View.GONE);
                                Toast.makeText(Add_Make_Save.this, "Something went wrong,try again...", Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    });
                }
            }
            );
            t.start();

        } catch (Exception e) {

        }
    }

    /**
     * Expands template placeholders into FFmpeg words, e.g. "[0]{pythono}[1]" becomes
     * "[0]overlay[1]". Strings without placeholders come back unchanged.
     */
    public final String change_string_to(String string_to_change) {
        string_to_change = string_to_change.replace("{pythoncomplex}", "filter_complex");
        string_to_change = string_to_change.replace("{pythonmerge}", "alphamerge");
        string_to_change = string_to_change.replace("{pythono}", "overlay");
        string_to_change = string_to_change.replace("{pythonz}", "zoom");
        string_to_change = string_to_change.replace("{pythonf}", "fade");
        return string_to_change;
    }

    /**
     * Registers one global log callback. Each line is handed to ffmpeg_queue because the callback
     * runs on the render thread, and the text view must be updated on the main thread.
     */
    public void initialize_ffmpeg() {
        try {
            Config.enableLogCallback(new LogCallback() {

                @Override
                public void apply(final LogMessage message) {
                    ffmpeg_queue.add(new Callable() {

                        @Override
                        public Object call() {

                            // do the UI modifications here ( it is called on the UI thread )
                            long p = Generate_Progress(message.getText());

                            // Percentages above 100 are not shown.
                            if (p <= 100) {
                                percentage_display_textview.setText(p+" %");
                            }
                            // Past 90 % the file is scanned; the next screen waits for FFmpeg to end.
                            if (p > 90) {
                                MediaScannerConnection.scanFile(Add_Make_Save.this, new String[]{new File(output_file_path).getAbsolutePath()}, new String[]{"mp4"}, null);
                            }
                            return null;
                        }
                    });
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Uses the last time= match in the line. Example: time=00:00:15.00 with videoDuration 30 gives
     * (15 + 0 + 0) * 100 / 30 = 50. A line containing time= but not matching the full pattern
     * stores and returns 0, and a line without time= returns last_progress unchanged.
     */
    public int Generate_Progress(String text) {
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(text);
        if (!TextUtils.isEmpty(text) && text.contains("time=")) {
            int total_duration = (int) videoDuration;
            int p = 0;

            while (matcher.find()) {
                String timeString = matcher.group();
                timeString = timeString.substring(timeString.lastIndexOf('=') + 1);
                String[] arrOfStr = timeString.split(":");
                // Seconds plus hours times 3600 plus minutes times 60, scaled to a percentage and
                // truncated to an int.
                p = (int) ((Float.valueOf(arrOfStr[2]) + (Float.valueOf(arrOfStr[0]) * 3600) + (Float.valueOf(arrOfStr[1]) * 60)) * 100 / total_duration);
            }
            last_progress = p;
            return p;
        } else {
            return last_progress;
        }
    }

    /**
     * Crop results arrive here by request code rather than through a launcher, since the crop is
     * started with CropImage.activity(...).start(this).
     */
    @Override
    public void onActivityResult(int requestcode, int result, Intent intent) {
        super.onActivityResult(requestcode, result, intent);
        if (requestcode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (result == RESULT_OK && intent != null) {
                try {
                    CropImage.ActivityResult cropResult = CropImage.getActivityResult(intent);
                    // The cropped file's Uri string becomes the slot's picture, and the adapter
                    // redraws it.
                    user_image_list.get(selected_user_Position).setSelectedPicPath(cropResult.getUri().toString());
                    userImageListArrangement.notifyDataSetChanged();
                    // increment_count counts crops, so cropping the same slot twice counts twice.
                    increment_count++;

                    // Selection moves to the next slot so consecutive picks fill the slots in
                    // order; it stays on the last slot.
                    if (selected_user_Position < user_image_list.size() - 1) {
                        selected_user_Position++;
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Horizontal strip of template slots, with the selected slot on a white background and the
     * rest on black. Tapping a slot selects it, and its add button also opens the system image
     * picker.
     */
    public class User_Image_List_Arrangement extends RecyclerView.Adapter<User_Image_List_Arrangement.MyViewHolder> {
        private final Context context;
        private final ArrayList<UserImage> arrayList_images;


        public User_Image_List_Arrangement(Context context, ArrayList<UserImage> arrayList_images) {
            this.context = context;
            this.arrayList_images = arrayList_images;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item_view = LayoutInflater.from(context).inflate(R.layout.user_image_list_arrangement_item, parent, false);
            return new MyViewHolder(item_view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // The label is set only while the count does not exceed the slot count; e.g. 4 crops
            // on 3 slots leave the previous label in place.
            if (increment_count <= arrayList_images.size()) {
                int size = arrayList_images.size();
                count_textview.setText(increment_count + "/" + size);
            }

            if (arrayList_images.get(position).getSelectedPicPath() == null) {
                Glide.with(getApplicationContext())
                        .load(arrayList_images.get(position).getPicPath())
                        .placeholder(R.drawable.gal_place)
                        .into(holder.gallery_selected_image);
            } else {
                Glide.with(getApplicationContext())
                        .load(arrayList_images.get(position).getSelectedPicPath())
                        .placeholder(R.drawable.gal_place)
                        .into(holder.gallery_selected_image);
            }

            holder.gallery_selected_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged redraws every item so the highlight moves.
                    selected_user_Position = position;
                    notifyDataSetChanged();
                }
            });

            holder.add_from_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_user_Position = position;
                    notifyDataSetChanged();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // The picker result comes back to get_image_from_gallery, which crops it
                        // into selected_user_Position.
                        get_image_from_gallery.launch(Intent.createChooser(intent, "Select Picture"));
                    } catch (Exception e) {

                    }
                }
            });
            if (selected_user_Position == position) {
                holder.item_rool_view.setBackgroundColor(Color.WHITE);
            } else {
                holder.item_rool_view.setBackgroundColor(Color.BLACK);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList_images.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView gallery_selected_image;
            LinearLayout item_rool_view;
            TextView add_from_gallery;

            public MyViewHolder(View item_view) {
                super(item_view);
                gallery_selected_image = item_view.findViewById(R.id.gallery_selected_image);
                item_rool_view = item_view.findViewById(R.id.item_rool_view);
                add_from_gallery = item_view.findViewById(R.id.add_from_gallery);
            }
        }
    }

    /**
     * Grid of device images. Tapping one crops it for the selected slot, the same way the system
     * picker does.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        ArrayList<String> image_paths;

        GalleryAdapter(ArrayList<String> image_paths) {
            try {
                inflater = LayoutInflater.from(getApplicationContext());
                this.image_paths = image_paths;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.gallery_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int pos) {

            holder.gallery_card.setCardBackgroundColor(Color.WHITE);

            Glide.with(getApplicationContext())
                    .load(image_paths.get(pos))
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        image_width_to_crop = user_image_list.get(selected_user_Position).getPicWidth();
                        image_height_to_crop = user_image_list.get(selected_user_Position).getPicHeight();

                        // The path is turned into a Uri first; the ratio is the selected slot's
                        // w:h reduced by their gcd.
                        CropImage.activity(convert_path_to_uri(image_paths.get(pos)))
                                .setAspectRatio(image_width_to_crop / calculate_gcd(image_width_to_crop, image_height_to_crop), image_height_to_crop / calculate_gcd(image_width_to_crop, image_height_to_crop))
                                .start(Add_Make_Save.this);

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return image_paths.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final CardView gallery_card;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView1);
                gallery_card = view.findViewById(R.id.gallery_card);
                // Cells are a third of the screen width wide and half of it tall; e.g. a 1080 px
                // wide screen gives 360 by 540 px cells.
                imageView.getLayoutParams().width = displayMetrics.widthPixels / 3;
                imageView.getLayoutParams().height = displayMetrics.widthPixels / 2;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Computes the gcd through BigInteger; e.g. 1080 and 1920 give 120, so the ratio is 9:16.
     * gcd(0, 0) is 0.
     */
    private static int calculate_gcd(int width, int height) {
        BigInteger W = BigInteger.valueOf(width);
        BigInteger H = BigInteger.valueOf(height);
        BigInteger gcd = W.gcd(H);
        return gcd.intValue();
    }

    /**
     * Writes bmp as a PNG, where quality 100 has no effect because PNG is lossless. Write errors
     * are only logged, and the same File is returned either way.
     */
    public static File export_watermark_to_storage(File f, Bitmap bmp) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp should not be null");
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Posted on handler after a return code of 0. It clears pending posts, asks the media scanner
     * to index the output, hides the overlay and opens Share_With_Photo with local_video_path.
     * finish() removes this screen from the back stack.
     */
    class TaskToGoNextPage implements Runnable {
        @Override
        public void run() {
            last_progress = 0;
            handler.removeCallbacks(runnable);
            MediaScannerConnection.scanFile(Add_Make_Save.this, new String[]{output_file_path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

            save_video_layout.setVisibility(View.GONE);
            Intent intent = new Intent(Add_Make_Save.this, Share_With_Photo.class);
            intent.putExtra("local_video_path", output_file_path);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Parses python.json off the main thread: one UserImage per images entry, then video.duration.
     * Any failure stops parsing silently and keeps the slots read so far; onPostExecute redraws
     * the strip either way.
     */
    private class CalculateImagesRequired extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                jsonObject = new JSONObject(getStringFromFile(strings[0]));
                JSONArray jsonArray_images = jsonObject.getJSONArray("images");

                for (int i = 0; i < jsonArray_images.length(); i++) {
                    JSONObject object = jsonArray_images.getJSONObject(i);
                    String imagePath = getFilePath(Add_Make_Save.this) + split_template_names[0] + "/" + object.getString("name");
                    // Each "images" entry supplies the slot's own picture (name), w, h, prefix and postfix arrays.
                    user_image_list.add(new UserImage(object.getInt("w"), object.getInt("h"), imagePath, object.getJSONArray("prefix"), object.getJSONArray("postfix")));
                }
                // duration is stored as a string and parsed to a whole number of seconds.
                videoDuration = Long.parseLong(jsonObject.getJSONObject("video").getString("duration"));

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            userImageListArrangement.notifyDataSetChanged();

        }
    }

    /**
     * Lists device image files newest first by DATE_TAKEN, skipping paths that contain .gif, then
     * hands them to a GalleryAdapter.
     */
    public class GetAllLocalImages extends AsyncTask {
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            your_own_images_recyclerview.setAdapter(new GalleryAdapter(all_gallry_image_paths));
        }
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.MIME_TYPE
                };

                final Cursor cursor = getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                all_gallry_image_paths = new ArrayList<>();

                if(cursor!=null) {
                    while (cursor.moveToNext()) {
                        // Column 1 is DATA, the file path, following the projection order.
                        String absolutePathOfImage = cursor.getString(1);
                        if (!absolutePathOfImage.contains(".gif")) {
                            all_gallry_image_paths.add(absolutePathOfImage);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * While the render overlay is visible, back is refused with a toast.
     */
    @Override
    public void onBackPressed() {
        if (save_video_layout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Please Wait...", Toast.LENGTH_SHORT).show();
        }
    }
}
