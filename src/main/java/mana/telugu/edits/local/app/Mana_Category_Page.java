/*
 * Shows a paged, single-column grid of video templates for the category named by the
 * "mana_category_name" extra, with native ads mixed in. onCreate sets up the toolbar and a scroll
 * listener, then requests the first page; that response creates the adapter and attaches it. Each
 * scroll to the last cell calls call_next_page, which is guarded by the inka_load_avuthunnava
 * flag, appends to list_of_mana_videos and rebuilds two parallel position lists. The inner adapter
 * reads those activity fields directly. Tapping a template opens Play_Like_Create with the
 * template as JSON.
 */
package mana.telugu.edits.local.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import mana.telugu.edits.local.app.ApiServiceCalls.Responce_For_Video;
import mana.telugu.edits.local.app.ApiServiceCalls.Retrofit_Call_By_Api;
import mana.telugu.edits.local.app.ApiServiceCalls.Template_Structure_Methods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Mana_Category_Page extends AppCompatActivity {

    /**
     * Every template fetched so far, in server order across pages. Grid cells index into it
     * through recyclerView_item_position.
     */
    private ArrayList<Template_Structure_Methods> list_of_mana_videos = new ArrayList<>();
    private int total_mana_videos_count;
    /**
     * Load lock. It is true while a next-page request is in flight, and it stays true after an
     * empty page so that later scrolls stop asking for more.
     */
    private boolean inka_load_avuthunnava;
    /**
     * Suffix appended to Static_constants.main_api to form the base URL used by both the
     * first-page and next-page requests.
     */
    private String mana_videos_ki_kavalasina_pkg;
    private GridLayoutManager gridLayoutManager;
    /**
     * Page number sent to the server. It starts at 1 for the first load, is incremented before
     * each next-page request, and is decremented back when that request fails.
     */
    private int page_count = 1;
    private Adapter_temps adapter_temps;
    private String mana_telugu_edits_category;
    private RecyclerView mana_templates_recyclerview;
    DisplayMetrics displayMetrics;
    private FirebaseApp firebaseApp;
    Intent intent;
    TextView loading_more_tv_indicactor;
    private TextView please_wait_tv_indicactor;

    /**
     * Adapter's backing list, with one entry per grid cell: an Integer template index or a
     * NativeAd. Its size is the item count, and each element's class picks the view type.
     */
    private ArrayList<Object> nativead_displaying_position;
    /**
     * Ad spacing. With 8, the final layout is seven templates and then an ad, repeating, with the
     * first ad at cell 7.
     */
    public int ad_repeating_position = 8;
    /**
     * Parallel to nativead_displaying_position. For each cell it holds the list_of_mana_videos
     * index to bind, or 0 in ad cells, where the value is not read.
     */
    private ArrayList<Object> recyclerView_item_position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mana_category_page);
        // The persistence key of this Firebase app is sent as the "app" parameter on every page
        // request.
        firebaseApp = FirebaseApp.initializeApp(this);
        intent = getIntent();
        mana_videos_ki_kavalasina_pkg = getString(R.string.sa) + getString(R.string.dh) + getString(R.string.gu);
        // The category name serves both as the toolbar title and as the "cat" request parameter.
        mana_telugu_edits_category = intent.getStringExtra("mana_category_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mana_telugu_edits_category);
        toolbar.setNavigationIcon(R.drawable.toolbar_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);

        // The toolbar's back arrow behaves like the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        displayMetrics = getResources().getDisplayMetrics();

        loading_more_tv_indicactor = findViewById(R.id.loading_more_tv_indicactor);

        please_wait_tv_indicactor = findViewById(R.id.please_wait_tv_indicactor);

        mana_templates_recyclerview = findViewById(R.id.mana_templates_recyclerview);

        // One span, so each template and each ad fills a whole row even though a grid manager is
        // used.
        gridLayoutManager = new GridLayoutManager(this, 1);


        mana_templates_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, but the condition holds only once the last cell is
                // visible. For example, with 11 cells it triggers when findLastVisibleItemPosition
                // returns 10.
                total_mana_videos_count = gridLayoutManager.getItemCount();
                if (total_mana_videos_count - 1 == gridLayoutManager.findLastVisibleItemPosition()) {

                    // The flag check stops a second request while one is in flight, and stops all
                    // requests after an empty page.
                    if (inka_load_avuthunnava == false) {
                        inka_load_avuthunnava = true;
                        call_next_page(mana_telugu_edits_category);
                    }
                }
            }
        });

        // The first request uses page_count 1. The adapter and layout manager are attached only
        // when it responds.
        inka_modaledadham_call_cheyyadam_videos(mana_telugu_edits_category);
    }


    /**
     * Fetches the next page and appends it. Afterwards, the adapter positions are recomputed over
     * all templates and the adapter is refreshed.
     */
    private void call_next_page(String category_name) {
        try {
            loading_more_tv_indicactor.setVisibility(View.VISIBLE);
            // The page is bumped before the parameters are built so they carry the new number;
            // both failure callbacks undo the bump so the same page is retried.
            page_count = page_count + 1;

            JsonObject parameters = new JsonObject();
            parameters.addProperty("app", firebaseApp.getPersistenceKey());
            parameters.addProperty("cat", category_name);
            parameters.addProperty("page", page_count);
            Call<Responce_For_Video> call = Retrofit_Call_By_Api
                    .connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanatemplates(parameters);


            call.enqueue(new Callback<Responce_For_Video>() {
                @Override
                public void onResponse(Call<Responce_For_Video> call, Response<Responce_For_Video> response) {


                    // Only a successful response with a body appends anything. Otherwise the page
                    // number and the lock are rolled back.
                    if (response.isSuccessful() && response.body() != null) {

                        Responce_For_Video responce_for_video = response.body();


                        // New items go after the existing ones. Because positions are rebuilt from
                        // the whole list, ads in earlier cells are drawn again at random on each
                        // page.
                        list_of_mana_videos.addAll(responce_for_video.get_data());
                        loading_more_tv_indicactor.setVisibility(View.GONE);
                        // An empty page marks the end. The lock is left true, so further scrolls
                        // to the bottom send nothing.
                        if (responce_for_video.get_data().size() == 0) {
                            inka_load_avuthunnava = true;
                        } else {
                            inka_load_avuthunnava = false;

                            // Rebuilds both position lists from scratch over all accumulated
                            // templates, exactly as the first load does.
                            nativead_displaying_position = new ArrayList<>();
                            recyclerView_item_position = new ArrayList<>();
                            for (int i = 0; i < list_of_mana_videos.size(); i++) {
                                nativead_displaying_position.add(i);
                                recyclerView_item_position.add(i, i);
                            }
                            // Ads come from a static list filled elsewhere. When that list is
                            // empty or null, the grid shows templates only.
                            if (Mana_Videos_Ads_Loading.nativeAds != null && Mana_Videos_Ads_Loading.nativeAds.size() > 0) {
                                Random random = new Random();
                                // The loop bound reads the growing size, so inserted ads are
                                // counted too. With 10 templates, ads are inserted at 0 and 8,
                                // giving ad,0,1,2,3,4,5,6,ad,7,8,9.
                                for (int i = 0; i < nativead_displaying_position.size(); i++) {
                                    if (i % ad_repeating_position == 0) {
                                        nativead_displaying_position.add(i, Mana_Videos_Ads_Loading.nativeAds.get(random.nextInt(Mana_Videos_Ads_Loading.nativeAds.size())));
                                        recyclerView_item_position.add(i, 0);
                                    }
                                }
                                // Dropping the leading ad turns the 10-template example into 0..6,
                                // ad, 7, 8, 9. With fewer than 9 cells, only the leading ad is
                                // ever inserted, so removing it leaves no ads.
                                nativead_displaying_position.remove(0);
                                recyclerView_item_position.remove(0);
                            }

                            // The adapter reads the replaced fields directly, so a full refresh is
                            // enough to show the new layout.
                            adapter_temps.notifyDataSetChanged();

                        }
                    } else {
                        // A failed page is asked for again on the next scroll to the end.
                        page_count = page_count - 1;
                        inka_load_avuthunnava = false;
                        loading_more_tv_indicactor.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Responce_For_Video> call, Throwable t) {
                    // A network failure gets the same rollback as an unsuccessful response.
                    page_count = page_count - 1;
                    inka_load_avuthunnava = false;
                    loading_more_tv_indicactor.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            loading_more_tv_indicactor.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the first page. It shows the "please wait" indicator, replaces list_of_mana_videos,
     * builds the position lists, then creates the adapter and wires it and the layout manager into
     * the RecyclerView.
     */
    public void inka_modaledadham_call_cheyyadam_videos(String category_name) {
        please_wait_tv_indicactor.setVisibility(View.VISIBLE);

        JsonObject parameters = new JsonObject();
        parameters.addProperty("app", firebaseApp.getPersistenceKey());
        parameters.addProperty("cat", category_name);
        parameters.addProperty("page", page_count);


        try {
            Call<Responce_For_Video> call = Retrofit_Call_By_Api
                    .connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanatemplates(parameters);

            call.enqueue(new Callback<Responce_For_Video>() {
                @Override
                public void onResponse(Call<Responce_For_Video> call, Response<Responce_For_Video> response) {
                    try {
                        // The body can be null; the call to get_data then throws inside this try,
                        // and the catch below only hides the indicator.
                        Responce_For_Video video = response.body();
                        please_wait_tv_indicactor.setVisibility(View.GONE);
                        // Replaces the list rather than appending, unlike call_next_page.
                        list_of_mana_videos = new ArrayList<>();
                        list_of_mana_videos.addAll(video.get_data());
                        nativead_displaying_position = new ArrayList<>();
                        recyclerView_item_position = new ArrayList<>();
                        for (int i = 0; i < list_of_mana_videos.size(); i++) {
                            nativead_displaying_position.add(i);
                            recyclerView_item_position.add(i, i);
                        }
                        if (Mana_Videos_Ads_Loading.nativeAds != null && Mana_Videos_Ads_Loading.nativeAds.size() > 0) {
                            Random random = new Random();
                            for (int i = 0; i < nativead_displaying_position.size(); i++) {
                                if (i % ad_repeating_position == 0) {
                                    nativead_displaying_position.add(i, Mana_Videos_Ads_Loading.nativeAds.get(random.nextInt(Mana_Videos_Ads_Loading.nativeAds.size())));
                                    recyclerView_item_position.add(i, 0);
                                }
                            }
                            nativead_displaying_position.remove(0);
                            recyclerView_item_position.remove(0);
                        }
                        // The adapter is created only after the position lists exist, because
                        // getItemCount reads nativead_displaying_position.
                        adapter_temps = new Adapter_temps();
                        // Both view types take one span out of the single column.
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                switch (adapter_temps.getItemViewType(position)) {

                                    case Adapter_temps.NATIVE_AD_TYPE:
                                        return 1;
                                    case Adapter_temps.FRAMES_TYPE:
                                        return 1;
                                    default:
                                        return -1;
                                }
                            }
                        });
                        // The layout manager is attached here rather than in onCreate, together
                        // with the adapter.
                        mana_templates_recyclerview.setLayoutManager(gridLayoutManager);
                        mana_templates_recyclerview.setAdapter(adapter_temps);
                    }

                    catch (Exception e) {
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
     * Holds no data of its own. Each call reads nativead_displaying_position,
     * recyclerView_item_position and list_of_mana_videos from the activity, so replacing those
     * fields and notifying is enough to update it.
     */
    public class Adapter_temps extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int FRAMES_TYPE = 0;
        public static final int NATIVE_AD_TYPE = 1;
        DisplayMetrics displayMetrics;

        public Adapter_temps() {
            displayMetrics = getResources().getDisplayMetrics();
        }

        @Override
        public int getItemCount() {
            return (nativead_displaying_position.size());
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the runtime class of the cell entry: a NativeAd gives an ad
            // cell, and anything else gives a template cell.
            if (nativead_displaying_position.get(position) instanceof NativeAd) {
                return NATIVE_AD_TYPE;
            } else {
                return FRAMES_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case NATIVE_AD_TYPE:
                    View unifiedNativeLayoutView = LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.native_ad_template_theme,
                            parent, false);
                    // Ad cells hold the inflated ad layout; onBindViewHolder reaches its
                    // NativeAdView through getAdView.
                    viewHolder = new UnifiedAdHolder(unifiedNativeLayoutView);
                    break;
                case FRAMES_TYPE:
                default: {
                    View root_layout = inflater.inflate(R.layout.mana_videos_arragment_item, parent, false);
                    return new ContentItemHolder(root_layout);
                }
            }
            return viewHolder;
        }

        public class ContentItemHolder extends RecyclerView.ViewHolder {

            /**
             * Field initializers run after super(itemView) in the constructor, so itemView is
             * already set when these lookups happen.
             */
            ImageView video_image = itemView.findViewById(R.id.video_image);
            TextView video_name = itemView.findViewById(R.id.video_name);


            ContentItemHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case NATIVE_AD_TYPE:
                    showUnifiedAd((NativeAd) nativead_displaying_position.get(position),
                            ((UnifiedAdHolder) holder).getAdView());
                    break;
                case FRAMES_TYPE:
                default: {

                    try {

                        // Maps the cell to a template index. In the layout 0..6, ad, 7, cell 8
                        // maps to template 7.
                        int video_id = (int) recyclerView_item_position.get(position);
                        ContentItemHolder view_holder = (ContentItemHolder) holder;
                        final Template_Structure_Methods template_structure_methods = list_of_mana_videos.get(video_id);

                        // The image loads with the application context, and the cal_size drawable
                        // shows until it arrives.
                        Glide.with(getApplicationContext()).load(template_structure_methods.get_video_image_url()).placeholder(R.drawable.cal_size).into(view_holder.video_image);


                        String video_name = template_structure_methods.get_Video_title();

                        // Only the text before the first comma is shown. For example, "Song name,
                        // singer" displays as "Song name", and a title with no comma is shown
                        // whole.
                        String[] parts = video_name.split("[,]", 0);
                        view_holder.video_name.setText(parts[0]);



                        // The listener captures this bind's template, and rebinding replaces it,
                        // so a recycled cell opens its current item.
                        view_holder.video_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(), Play_Like_Create.class);
                                // The template is serialized with Gson under "mana_video_data".
                                // Play_Like_Create has to parse the same shape.
                                intent.putExtra("mana_video_data", new Gson().toJson(template_structure_methods));

                                startActivity(intent);

                            }

                        });

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }

        /**
         * Populates a {@link NativeAdView} object with data from a given
         * {@link NativeAd}.
         *
         * @param nativeAd the object containing the ad's assets
         * @param adView   the view to be populated
         */
        private void showUnifiedAd(NativeAd nativeAd, NativeAdView adView) {


            // The media view is registered with the ad view before setNativeAd, so the SDK renders
            // the ad's media into it.
            MediaView mediaView = adView.findViewById(R.id.ad_mediaView);
            adView.setMediaView(mediaView);

            // Any image the SDK adds to the media view keeps its aspect ratio through
            // adjustViewBounds.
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


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Set the app icon.
            NativeAd.Image icon = nativeAd.getIcon();
            // Visibility is set on both branches because ad views are recycled; an icon hidden for
            // an earlier ad would otherwise stay hidden.
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // The star rating follows the same two-way visibility rule as the icon, for the same
            // recycling reason.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating
            // your native ad view with this native ad.
            adView.setNativeAd(nativeAd);

        }
    }

    /**
     * Only defers to the superclass; the toolbar's navigation click also arrives here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * This method and onResume below only call the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
