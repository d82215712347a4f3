/*
 * Runs the app's home screen. It asks for media permissions, then fetches the first page of video
 * templates and a category list from a server through Retrofit, and shows them in a vertical feed,
 * a horizontal category strip and a side menu. Video rows and native ads share one feed: after
 * each load the code rebuilds two parallel lists, one holding either a video index or a NativeAd
 * per row and one mapping each row back to list_of_mana_videos, and Adapter_temps reads both.
 * Scrolling to the last row requests the next page, guarded by a loading flag and a page counter
 * that the callbacks set back. Left and right overlay menus slide in and out, and back closes an
 * open menu before leaving the screen.
 */
package mana.telugu.edits.local.app;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Random;

import mana.telugu.edits.local.app.ApiServiceCalls.Category_Structure_Methods;
import mana.telugu.edits.local.app.ApiServiceCalls.Responce_For_Video;
import mana.telugu.edits.local.app.ApiServiceCalls.Response_For_Category;
import mana.telugu.edits.local.app.ApiServiceCalls.Retrofit_Call_By_Api;
import mana.telugu.edits.local.app.ApiServiceCalls.Template_Structure_Methods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Mana_Home_Page extends AppCompatActivity {


    //for storing data for mana telugu edits videos
    private ArrayList<Template_Structure_Methods> list_of_mana_videos = new ArrayList<>();
    /**
     * Filled by the category request and read by both category adapters, the top strip and the
     * side menu.
     */
    private ArrayList<Category_Structure_Methods> list_of_mana_categories = new ArrayList<>();

    private RecyclerView mana_templates_reciclerview;
    private Adapter_temps adapter_temps;
    private GridLayoutManager gridLayoutManager;
    /**
     * Path suffix appended to Static_constants.main_api for every request; onCreate builds it from
     * three string resources.
     */
    private String mana_videos_ki_kavalasina_pkg;
    /**
     * Category sent with feed requests; the class never reassigns it, so the home feed and its
     * paging stay on "Latest".
     */
    private String mana_telugu_edits_category = "Latest";
    private RecyclerView mana_categories_recyclerview;
    /**
     * Number of the last page requested, starting at 1 for the first load; call_next_page
     * increments it before sending and takes it back if the request fails.
     */
    private int page_count = 1;
    private TextView please_wait_tv_indicactor, loading_more_tv_indicactor;
    private int total_mana_videos_count;
    /**
     * True while a next-page request is in flight, and left true once an empty page arrives; the
     * scroll listener only requests a page while it is false.
     */
    private boolean inka_load_avuthunnava;
    private DisplayMetrics displayMetrics;
    private ImageView left_menu, right_menu;
    LinearLayout left_menu_layout, right_menu_layout, left_menu_layout_sub, right_menu_layout_sub;
    private RecyclerView side_menu_categories;
    LinearLayout go_my_creations, go_rate_us, go_share_us, go_privacy_policy;
    /**
     * Spacing of ads in the feed: after the leading slot is dropped, an ad lands at every 8th row
     * (rows 7, 15, 23, ...).
     */
    public int ad_repeating_position = 8;
    /**
     * Parallel row lists for Adapter_temps: the first holds, per feed row, either an Integer video
     * index or a NativeAd; the second maps the same row to its index in list_of_mana_videos, with
     * 0 at ad rows.
     */
    private ArrayList<Object> nativead_displaying_position, recyclerView_item_position;
    /**
     * Its persistence key is sent as the "app" field of every request.
     */
    private FirebaseApp firebaseApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mana_home_page);

        // Both the older storage permissions and the newer per-media read permissions are listed,
        // so one request covers either permission model; requestPermissions returns at once, and
        // loading below does not wait for the answer.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
        };
        ActivityCompat.requestPermissions(this, permissions, 0);

        // Three string resources are joined into the path suffix for the API base URL.
        mana_videos_ki_kavalasina_pkg = getString(R.string.sa) + getString(R.string.dh) + getString(R.string.gu);
        firebaseApp = FirebaseApp.initializeApp(this);
        displayMetrics = getResources().getDisplayMetrics();
        loading_more_tv_indicactor = findViewById(R.id.loading_more_tv_indicactor);
        please_wait_tv_indicactor = findViewById(R.id.please_wait_tv_indicactor);
        mana_templates_reciclerview = findViewById(R.id.mana_templates_recyclerview);
        side_menu_categories = findViewById(R.id.side_menu_categories);
        // One span, so each feed row fills the width; the first-page load later reuses this same
        // manager object.
        gridLayoutManager = new GridLayoutManager(this, 1);
        mana_templates_reciclerview.setLayoutManager(gridLayoutManager);

        mana_categories_recyclerview = findViewById(R.id.mana_categories_recyclerview);
        // A single horizontal row holds the category strip, and the side menu gets a single
        // vertical column.
        mana_categories_recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        side_menu_categories.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false));

        mana_templates_reciclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last row in the adapter is visible and no request is in flight;
                // for example, with 11 rows and row 10 visible, the next page is requested. An
                // empty feed gives -1 on both sides, which also counts as reaching the end.
                total_mana_videos_count = gridLayoutManager.getItemCount();

                if (total_mana_videos_count - 1 == gridLayoutManager.findLastVisibleItemPosition() && !inka_load_avuthunnava) {
                    // Set before the call, so scroll events that arrive during the request send no
                    // duplicates.
                    inka_load_avuthunnava = true;
                    call_next_page(mana_telugu_edits_category);
                }
            }
        });

        // Both requests run asynchronously, and Retrofit delivers their callbacks on the main
        // thread after onCreate, when every view below has been found.
        inka_modaledadham_call_cheyyadam_videos(mana_telugu_edits_category);
        inka_modaledadham_call_cheyyadam_categories();
        left_menu = findViewById(R.id.left_menu);
        // left_menu_layout is looked up further down; the listener only reads it on a later tap,
        // after onCreate has assigned it.
        left_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left_menu_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in));
                left_menu_layout.setVisibility(View.VISIBLE);
            }
        });
        right_menu = findViewById(R.id.right_menu);
        right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right_menu_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in));
                right_menu_layout.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.search_mana_videos).setOnClickListener(v -> {
            startActivity(new Intent(Mana_Home_Page.this, Meeku_Kavalasina_Videoni_Vethakandi.class));
        });

        left_menu_layout = findViewById(R.id.left_menu_layout);
        // Tapping the open overlay slides it out and hides it.
        left_menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left_menu_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out));
                left_menu_layout.setVisibility(View.GONE);
            }
        });
        left_menu_layout_sub = findViewById(R.id.left_menu_layout_sub);
        // An empty listener makes this view clickable, so taps on it are used up here instead of
        // passing on to a view behind it.
        left_menu_layout_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        right_menu_layout = findViewById(R.id.right_menu_layout);
        right_menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right_menu_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out));
                right_menu_layout.setVisibility(View.GONE);
            }
        });
        right_menu_layout_sub = findViewById(R.id.right_menu_layout_sub);
        // As with the left panel, taps here are consumed without any action.
        right_menu_layout_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        go_my_creations = findViewById(R.id.go_my_creations);
        go_my_creations.setOnClickListener(v -> {
            startActivity(new Intent(Mana_Home_Page.this, Mana_Saved_Videos.class));
        });
        go_rate_us = findViewById(R.id.go_rate_us);
        // Opens the app's store page through a market: URI; if no app handles it, startActivity
        // throws and the exception is only printed.
        go_rate_us.setOnClickListener(v -> {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        go_share_us = findViewById(R.id.go_share_us);
        // Sends a plain-text link to the app's store page through the system chooser.
        go_share_us.setOnClickListener(v -> {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Mani Edits Telugu: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        go_privacy_policy = findViewById(R.id.go_privacy_policy);
        // If no app can open the URL, the ActivityNotFoundException is swallowed and nothing
        // happens.
        go_privacy_policy.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Static_constants.privacy_policy));
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }

    /**
     * Loads the page after page_count and appends it to list_of_mana_videos, then rebuilds both
     * row lists over the whole list, so every ad slot gets a fresh random ad. The caller sets
     * inka_load_avuthunnava first; the callbacks clear it after a page with data or a failure, and
     * leave it set after an empty page. adapter_temps must already exist, and the first-page load
     * creates it.
     */
    private void call_next_page(String mana_telugu_edits_category) {
        try {
            loading_more_tv_indicactor.setVisibility(View.VISIBLE);
            // Incremented before sending; both failure paths decrement it, so the same page is
            // asked for again.
            page_count++;
            JsonObject jsonObject = new JsonObject();
            // The body carries the same three fields as the first-page load: Firebase persistence
            // key, category and page number.
            jsonObject.addProperty("app", firebaseApp.getPersistenceKey());
            jsonObject.addProperty("cat", mana_telugu_edits_category);
            jsonObject.addProperty("page", page_count);

            Call<Responce_For_Video> call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanatemplates(jsonObject);
            call.enqueue(new Callback<Responce_For_Video>() {
                @Override
                public void onResponse(Call<Responce_For_Video> call, Response<Responce_For_Video> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Responce_For_Video data = response.body();
                        // Appended before the empty check; an empty page adds nothing.
                        list_of_mana_videos.addAll(data.get_data());
                        loading_more_tv_indicactor.setVisibility(View.GONE);
                        if (data.get_data().size() == 0) {
                            // An empty page leaves the flag set, so later scrolls to the end
                            // send no more requests.
                            inka_load_avuthunnava = true;
                        } else {
                            inka_load_avuthunnava = false;
                            // Start with one Integer row per video, mapping row i to video i.
                            nativead_displaying_position = new ArrayList<>();
                            recyclerView_item_position = new ArrayList<>();
                            for (int i = 0; i < list_of_mana_videos.size(); i++) {
                                nativead_displaying_position.add(i);
                                recyclerView_item_position.add(i, i);
                            }
                            // Without loaded ads, the feed is the plain index list.
                            if (Mana_Videos_Ads_Loading.nativeAds != null && Mana_Videos_Ads_Loading.nativeAds.size() > 0) {
                                Random random = new Random();
                                // The loop bound is read on each pass, so inserted ads extend the
                                // loop. Example with 10 videos: ads go in at 0 and at 8, giving
                                // [ad,0..6,ad,7,8,9]; i=16 is past the size of 12, so the loop
                                // ends.
                                for (int i = 0; i < nativead_displaying_position.size(); i++) {
                                    if (i % ad_repeating_position == 0) {
                                        int ad_index = random.nextInt(Mana_Videos_Ads_Loading.nativeAds.size());
                                        nativead_displaying_position.add(i, Mana_Videos_Ads_Loading.nativeAds.get(ad_index));
                                        recyclerView_item_position.add(i, 0);
                                    }
                                }

                                // Dropping the leading slot from both lists keeps them aligned and
                                // puts the first ad after 7 videos: [0..6,ad,7,8,9] and
                                // [0..6,0,7,8,9].
                                nativead_displaying_position.remove(0);
                                recyclerView_item_position.remove(0);
                            }
                            // The adapter reads the row-list fields directly, so the newly built
                            // lists show after a full refresh.
                            adapter_temps.notifyDataSetChanged();
                        }

                    } else {
                        // A failed page is asked for again on the next scroll to the end.
                        page_count--;
                        inka_load_avuthunnava = false;
                        loading_more_tv_indicactor.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Responce_For_Video> call, Throwable t) {
                    // A network or conversion failure gets the same rollback as an error response.
                    page_count--;
                    inka_load_avuthunnava = false;
                    loading_more_tv_indicactor.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request only hides the indicator;
            // page_count keeps its increment, and the flag stays as the caller set it.
            loading_more_tv_indicactor.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the first feed page (page_count, 1 at start) for the category and replaces
     * list_of_mana_videos. It builds the row lists the same way call_next_page does, installs a
     * new Adapter_temps with its span lookup, and shows the wait indicator until a result or
     * failure arrives.
     */
    public void inka_modaledadham_call_cheyyadam_videos(String mana_telugu_edits_category) {
        please_wait_tv_indicactor.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", firebaseApp.getPersistenceKey());
        jsonObject.addProperty("cat", mana_telugu_edits_category);
        jsonObject.addProperty("page", page_count);

        try {
            Call<Responce_For_Video> call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanatemplates(jsonObject);
            call.enqueue(new Callback<Responce_For_Video>() {
                @Override
                public void onResponse(Call<Responce_For_Video> call, Response<Responce_For_Video> response) {
                    // A non-successful response has a null body; reading get_data then throws, and
                    // the catch below only hides the wait indicator, so the feed gets no adapter.
                    try {
                        Responce_For_Video responce_for_video = response.body();
                        please_wait_tv_indicactor.setVisibility(View.GONE);
                        // A fresh list, so a repeated call replaces the feed instead of appending
                        // to it.
                        list_of_mana_videos = new ArrayList<>();
                        list_of_mana_videos.addAll(responce_for_video.get_data());

                        nativead_displaying_position = new ArrayList<>();
                        recyclerView_item_position = new ArrayList<>();
                        for (int i = 0; i < list_of_mana_videos.size(); i++) {
                            nativead_displaying_position.add(i);
                            recyclerView_item_position.add(i, i);
                        }
                        if (Mana_Videos_Ads_Loading.nativeAds != null && Mana_Videos_Ads_Loading.nativeAds.size() > 0) {
                            Random random = new Random();
                            // Same insertion as in call_next_page: ads at 0, 8, 16, ... of the
                            // growing list, then the leading one is removed.
                            for (int i = 0; i < nativead_displaying_position.size(); i++) {
                                if (i % ad_repeating_position == 0) {
                                    int ad_index = random.nextInt(Mana_Videos_Ads_Loading.nativeAds.size());
                                    nativead_displaying_position.add(i, Mana_Videos_Ads_Loading.nativeAds.get(ad_index));
                                    recyclerView_item_position.add(i, 0);
                                }
                            }
                            nativead_displaying_position.remove(0);
                            recyclerView_item_position.remove(0);
                        }

                        adapter_temps = new Adapter_temps();
                        // Both view types the adapter returns take one span, matching the grid's
                        // span count of 1, so these two types never reach the -1 fallback.
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                switch (adapter_temps.getItemViewType(position)) {
                                    case Adapter_temps.FRAMES_TYPE:
                                    case Adapter_temps.NATIVE_AD_TYPE:
                                        return 1;
                                }
                                return -1;
                            }
                        });

                        mana_templates_reciclerview.setLayoutManager(gridLayoutManager);
                        mana_templates_reciclerview.setAdapter(adapter_temps);

                    } catch (Exception e) {
                        please_wait_tv_indicactor.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<Responce_For_Video> call, Throwable t) {
                    please_wait_tv_indicactor.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the category list once and hands it to both category adapters; the "cat" field is
     * fixed to "Latest" here. A failure leaves both category views without adapters.
     */
    private void inka_modaledadham_call_cheyyadam_categories() {
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("app", firebaseApp.getPersistenceKey());
            jsonObject.addProperty("cat", "Latest");

            Call<Response_For_Category> call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanacategories(jsonObject);
            call.enqueue(new Callback<Response_For_Category>() {
                @Override
                public void onResponse(Call<Response_For_Category> call, Response<Response_For_Category> response) {
                    Response_For_Category response_for_category = response.body();
                    // An error status has no body; the strip and side menu stay empty.
                    if (response_for_category == null) {
                        return;
                    }
                    list_of_mana_categories = new ArrayList<>();
                    list_of_mana_categories.addAll(response_for_category.get_data());
                    // Both adapters are created only now, so their shared list is already filled
                    // before any row is bound.
                    mana_categories_recyclerview.setAdapter(new Mana_Category_Arragment());
                    side_menu_categories.setAdapter(new Mana_Category_Arragment_Side_Menu());
                }

                @Override
                public void onFailure(Call<Response_For_Category> call, Throwable t) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-menu list with one row per fetched category; a tap opens Mana_Category_Page with that
     * category's name.
     */
    public class Mana_Category_Arragment_Side_Menu extends RecyclerView.Adapter<Mana_Category_Arragment_Side_Menu.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mana_category_arragment_item_side, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            Category_Structure_Methods methods = list_of_mana_categories.get(position);
            // Colors come from color_bgs_circle by row index, so that array needs an entry for
            // every category row.
            holder.category_image_bg.setBackgroundResource(Static_constants.color_bgs_circle[position]);

            // Glide is given the application context, so image loads follow the application's
            // lifecycle, not this activity's.
            Glide.with(getApplicationContext()).load(methods.get_category_image_url()).placeholder(R.drawable.place_holder_white_loading).into(holder.category_image);
            holder.category_name.setText(methods.get_category_name());

            holder.itemView.setOnClickListener(view -> {
                // A local, so the home feed's own category, which call_next_page reads, stays.
                String mana_telugu_edits_category = methods.get_category_name();

                Intent intent = new Intent(Mana_Home_Page.this, Mana_Category_Page.class);
                intent.putExtra("mana_category_name", mana_telugu_edits_category);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return list_of_mana_categories.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageButton category_image_bg;
            ImageView category_image;
            TextView category_name;
            LinearLayout category_image_layout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                category_image_bg = itemView.findViewById(R.id.category_image_bg);
                category_image = itemView.findViewById(R.id.category_image);
                category_name = itemView.findViewById(R.id.category_name);
                category_image_layout = itemView.findViewById(R.id.category_image_layout);
                // Each row's image block is 40% of the screen width, e.g. 1080 px / 2.5 = 432 px.
                category_image_layout.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.5);
            }
        }
    }

    /**
     * Top strip with a fixed six tiles: rows 0–4 show the first five categories, and row 5 is an
     * "Artist Collection" tile that opens Mana_Unlimited_Videos. The list is read at every row,
     * row 5 included, so it needs at least six categories.
     */
    public class Mana_Category_Arragment extends RecyclerView.Adapter<Mana_Category_Arragment.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mana_category_arragment_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            Category_Structure_Methods methods = list_of_mana_categories.get(position);

            if (position < 5) {
                holder.category_image_bg.setBackgroundResource(Static_constants.color_bgs_circle[position]);

                Glide.with(getApplicationContext()).load(methods.get_category_image_url()).placeholder(R.drawable.place_holder_white_loading).into(holder.category_image);
                holder.category_name.setText(methods.get_category_name());
            } else {
                // Clearing the background lets the animated drawable, which Glide loads into this
                // same button, show in place of a color.
                holder.category_image_bg.setBackgroundResource(0);

                Glide.with(getApplicationContext()).load(R.drawable.more_anim).placeholder(R.drawable.place_holder_white_loading).into(holder.category_image_bg);
                holder.category_name.setText("Artist Collection");
            }


            holder.itemView.setOnClickListener(view -> {
                if (position < 5) {
                    String mana_telugu_edits_category = methods.get_category_name();

                    Intent intent = new Intent(Mana_Home_Page.this, Mana_Category_Page.class);
                    intent.putExtra("mana_category_name", mana_telugu_edits_category);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Mana_Home_Page.this, Mana_Unlimited_Videos.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is fixed, not taken from the list size.
            return 6;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageButton category_image_bg;
            ImageView category_image;
            TextView category_name;
            RelativeLayout category_image_layout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                category_image_bg = itemView.findViewById(R.id.category_image_bg);
                category_image = itemView.findViewById(R.id.category_image);
                category_name = itemView.findViewById(R.id.category_name);
                category_image_layout = itemView.findViewById(R.id.category_image_layout);
                // On a 1080 px wide screen: tile 180×180, icon 90×90, circle 135×135.
                category_image_layout.getLayoutParams().width = displayMetrics.widthPixels / 6;
                category_image_layout.getLayoutParams().height = displayMetrics.widthPixels / 6;

                category_image.getLayoutParams().width = displayMetrics.widthPixels / 12;
                category_image.getLayoutParams().height = displayMetrics.widthPixels / 12;

                category_image_bg.getLayoutParams().width = displayMetrics.widthPixels / 8;
                category_image_bg.getLayoutParams().height = displayMetrics.widthPixels / 8;

                // A TextView's marquee scrolling runs only while the view is selected.
                category_name.setSelected(true);
            }
        }
    }

    /**
     * Feed adapter over nativead_displaying_position: NativeAd rows use the ad layout and
     * UnifiedAdHolder, and all other rows use the video layout and find their video through
     * recyclerView_item_position.
     */
    public class Adapter_temps extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int FRAMES_TYPE = 0;
        public static final int NATIVE_AD_TYPE = 1;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        @Override
        public int getItemCount() {
            return nativead_displaying_position.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type depends only on the element's class; Integer rows are videos.
            if (nativead_displaying_position.get(position) instanceof NativeAd) {
                return NATIVE_AD_TYPE;
            } else {
                return FRAMES_TYPE;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType != NATIVE_AD_TYPE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mana_videos_arragment_item, parent, false);
                return new ContentItemHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_template_theme, parent, false);
                return new UnifiedAdHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != NATIVE_AD_TYPE) {
                try {
                    // Maps the feed row to its video, skipping over ad rows; in the 10-video
                    // example, row 8 maps to video 7.
                    int recyclerView_item_position_actual = (int) recyclerView_item_position.get(position);
                    ContentItemHolder contentItemHolder = (ContentItemHolder) holder;
                    Template_Structure_Methods template_structure_methods = list_of_mana_videos.get(recyclerView_item_position_actual);
                    Glide.with(getApplicationContext()).load(template_structure_methods.get_video_image_url())
                            .placeholder(R.drawable.cal_size).into(contentItemHolder.video_image);


                    // Only the text before the first comma is shown, e.g. "Title,tags" shows
                    // "Title"; a title without a comma is shown whole.
                    String[] video_name = template_structure_methods.get_Video_title().split("[,]", 0);
                    contentItemHolder.video_name.setText(video_name[0]);
                    contentItemHolder.video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), Play_Like_Create.class);
                            // The whole template is sent as JSON under "mana_video_data" for the
                            // player screen.
                            intent.putExtra("mana_video_data", new Gson().toJson(template_structure_methods));
                            startActivity(intent);
                        }
                    });
                } catch (IndexOutOfBoundsException e) {
                    // A binding error is only printed, and the row keeps whatever its recycled
                    // holder showed before.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                NativeAd nativeAd = (NativeAd) nativead_displaying_position.get(position);
                UnifiedAdHolder adHolder = (UnifiedAdHolder) holder;
                NativeAdView adView = adHolder.getAdView();
                showUnifiedAd(nativeAd, adView);
            }
        }

        /**
         * Fills the native ad view's assets from the NativeAd, hides the icon and star rating when
         * the ad has none, and calls setNativeAd last, once every asset is in place.
         */
        private void showUnifiedAd(NativeAd unifiedAd, NativeAdView adView) {
            MediaView mediaView = adView.findViewById(R.id.ad_mediaView);
            adView.setMediaView(mediaView);

            // The media view adds its own child views; image children get adjustViewBounds so they
            // keep their aspect ratio.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            TextView headlineView = (TextView) adView.getHeadlineView();
            headlineView.setText(unifiedAd.getHeadline());

            TextView bodyView = (TextView) adView.getBodyView();
            bodyView.setText(unifiedAd.getBody());

            TextView callToActionView = (TextView) adView.getCallToActionView();
            callToActionView.setText(unifiedAd.getCallToAction());

            NativeAd.Image icon = unifiedAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (unifiedAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(unifiedAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            // Registers the filled view with the ad; it comes after every asset above has been
            // set.
            adView.setNativeAd(unifiedAd);
        }

        public class ContentItemHolder extends RecyclerView.ViewHolder {
            ImageView video_image;
            TextView video_name;

            public ContentItemHolder(@NonNull View itemView) {
                super(itemView);
                video_image = itemView.findViewById(R.id.video_image);
                video_name = itemView.findViewById(R.id.video_name);
            }
        }
    }

    /**
     * Back closes the right menu if it is open, otherwise the left one, and only leaves the screen
     * when neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (right_menu_layout.getVisibility() == View.VISIBLE) {
            right_menu_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out));
            right_menu_layout.setVisibility(View.GONE);
        } else if (left_menu_layout.getVisibility() == View.VISIBLE) {
            left_menu_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out));
            left_menu_layout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
