/*
 * Runs a video search screen. onCreate wires the views and starts two asynchronous Retrofit
 * requests. The category response fills a horizontal strip whose taps open a category page. The
 * video response, for category "Latest" and page 1, fills list_of_mana_videos. Typing in the
 * search box, or tapping one of five keyword cards, filters that list by a case-insensitive title
 * substring and sets a new adapter on the result grid. Text typed before the videos arrive is
 * searched once the response lands, and tapping a thumbnail opens a player with the item as JSON.
 */
package mana.telugu.edits.local.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import mana.telugu.edits.local.app.ApiServiceCalls.Category_Structure_Methods;
import mana.telugu.edits.local.app.ApiServiceCalls.Responce_For_Video;
import mana.telugu.edits.local.app.ApiServiceCalls.Response_For_Category;
import mana.telugu.edits.local.app.ApiServiceCalls.Retrofit_Call_By_Api;
import mana.telugu.edits.local.app.ApiServiceCalls.Template_Structure_Methods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Meeku_Kavalasina_Videoni_Vethakandi extends AppCompatActivity {
    private ImageView clear_search_box;
    DisplayMetrics displayMetrics;
    TextView loading_our_collections;
    RecyclerView our_collections_recycler_view;
    TextView meeru_vethike_video_dorakeldu_textview;
    TextView please_wait_tv_indicactor;
    RecyclerView vethakalsina_videos_recycler_view;
    RelativeLayout our_collections_layout;
    LinearLayout meeru_vethike_video_dorakeldu_layout;
    /**
     * Category sent in the startup video request; onCreate passes it once and nothing here changes
     * it.
     */
    String vethakalsina_category = "Latest";
    /**
     * The full, unfiltered video list that every search reads. The video response replaces the
     * object rather than clearing it, and the TextWatcher and the search method re-read this field
     * on each call.
     */
    public ArrayList<Template_Structure_Methods> list_of_mana_videos = new ArrayList<Template_Structure_Methods>();
    /**
     * Mana_Category_Arragment reads this list directly for its size and rows, so the category
     * response clears and refills it in place before setting a new adapter.
     */
    public ArrayList<Category_Structure_Methods> list_of_mana_categories = new ArrayList<Category_Structure_Methods>();
    /**
     * Appended to Static_constants.main_api to form the base address for both requests.
     */
    private String mana_videos_ki_kavalasina_pkg;
    private RelativeLayout searching_key_words_layout;
    private EditText videos_search_edit_text;
    private TextView popular_search_key_word1, popular_search_key_word2, popular_search_key_word3, popular_search_key_word4, popular_search_key_word5;
    /**
     * Its persistence key is sent as "app" in both request bodies, so it must be set before either
     * request is built.
     */
    private FirebaseApp firebaseApp;

    /**
     * Defers entirely to the default back behaviour; the toolbar's navigation icon also routes
     * here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeku_kavalasina_videoni_vethakandi);
        firebaseApp = FirebaseApp.initializeApp(this);

        clear_search_box = findViewById(R.id.clear_search_box);
        clear_search_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing fires onTextChanged with empty text, which shows the keyword cards,
                // hides this button and shows the "Please enter some text to search" prompt.
                videos_search_edit_text.getText().clear();

            }
        });
        // API path suffix assembled from three string resources
        mana_videos_ki_kavalasina_pkg = getString(R.string.sa) + getString(R.string.dh) + getString(R.string.gu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search Video");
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

        searching_key_words_layout = findViewById(R.id.searching_key_words_layout);
        CardView popular_search_key_word_card_view1 = findViewById(R.id.popular_search_key_word_card_view1);
        popular_search_key_word1 = findViewById(R.id.popular_search_key_word1);
        popular_search_key_word_card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing and then setting the text each fire onTextChanged, and the second pass
                // already filters. The explicit search call then repeats the same filter. If
                // videos have not loaded, it finds an empty list and only updates the keyword
                // layout.
                videos_search_edit_text.getText().clear();
                videos_search_edit_text.setText(popular_search_key_word1.getText().toString().trim());
                inka_modaledadham_videos_search_cheyyadam(popular_search_key_word1.getText().toString().trim());

            }
        });
        // Cards 2 to 5 follow card 1's flow exactly, each with its own keyword text.
        CardView popular_search_key_word_card_view2 = findViewById(R.id.popular_search_key_word_card_view2);
        popular_search_key_word2 = findViewById(R.id.popular_search_key_word2);
        popular_search_key_word_card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videos_search_edit_text.getText().clear();
                videos_search_edit_text.setText(popular_search_key_word2.getText().toString().trim());
                inka_modaledadham_videos_search_cheyyadam(popular_search_key_word2.getText().toString().trim());

            }
        });
        CardView popular_search_key_word_card_view3 = findViewById(R.id.popular_search_key_word_card_view3);
        popular_search_key_word3 = findViewById(R.id.popular_search_key_word3);
        popular_search_key_word_card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videos_search_edit_text.getText().clear();
                videos_search_edit_text.setText(popular_search_key_word3.getText().toString().trim());
                inka_modaledadham_videos_search_cheyyadam(popular_search_key_word3.getText().toString().trim());

            }
        });
        CardView popular_search_key_word_card_view4 = findViewById(R.id.popular_search_key_word_card_view4);
        popular_search_key_word4 = findViewById(R.id.popular_search_key_word4);
        popular_search_key_word_card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videos_search_edit_text.getText().clear();
                videos_search_edit_text.setText(popular_search_key_word4.getText().toString().trim());
                inka_modaledadham_videos_search_cheyyadam(popular_search_key_word4.getText().toString().trim());


            }
        });
        CardView popular_search_key_word_card_view5 = findViewById(R.id.popular_search_key_word_card_view5);
        popular_search_key_word5 = findViewById(R.id.popular_search_key_word5);
        popular_search_key_word_card_view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videos_search_edit_text.getText().clear();
                videos_search_edit_text.setText(popular_search_key_word5.getText().toString().trim());
                inka_modaledadham_videos_search_cheyyadam(popular_search_key_word5.getText().toString().trim());

            }
        });

        displayMetrics = getResources().getDisplayMetrics();
        meeru_vethike_video_dorakeldu_layout = findViewById(R.id.meeru_vethike_video_dorakeldu_layout);
        vethakalsina_videos_recycler_view = findViewById(R.id.vethakalsina_videos_recycler_view);

        our_collections_layout = findViewById(R.id.our_collections_layout);
        our_collections_recycler_view = findViewById(R.id.our_collections_recycler_view);
        android.view.ViewGroup.LayoutParams our_collections_recycler_view_layout_params = our_collections_recycler_view.getLayoutParams();
        // The category strip's height is a fifth of the screen width: on a 1080 px wide screen it
        // is 216 px tall.
        our_collections_recycler_view_layout_params.height = (displayMetrics.widthPixels / 5);
        our_collections_recycler_view.setLayoutManager(new LinearLayoutManager(Meeku_Kavalasina_Videoni_Vethakandi.this, RecyclerView.HORIZONTAL, false));

        loading_our_collections = findViewById(R.id.loading_our_collections);
        meeru_vethike_video_dorakeldu_textview = findViewById(R.id.meeru_vethike_video_dorakeldu_textview);
        please_wait_tv_indicactor = findViewById(R.id.please_wait_tv_indicactor);
        // A grid with one span, so results are stacked as a single column.
        vethakalsina_videos_recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        videos_search_edit_text = findViewById(R.id.videos_search_edit_text);
        videos_search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Text that is empty after trimming, such as "   ", counts as no query: the
                // keyword cards come back and the clear button hides.
                if (s.toString().trim().equals("")) {

                    searching_key_words_layout.setVisibility(View.VISIBLE);
                    clear_search_box.setVisibility(View.GONE);
                } else {

                    searching_key_words_layout.setVisibility(View.GONE);
                    clear_search_box.setVisibility(View.VISIBLE);

                }

                // A fresh result list is built on every change and handed to a new adapter, so
                // earlier adapters keep their own lists untouched.
                ArrayList<Template_Structure_Methods> search_result_videos_list = new ArrayList<Template_Structure_Methods>();
                if (s.toString().trim().length() == 0) {

                    // Empty query: the grid gets an empty adapter and the message layout shows a
                    // prompt instead of results.
                    search_result_videos_list.clear();
                    vethakalsina_videos_recycler_view.setAdapter(new Mana_Videos_Arragment(search_result_videos_list));
                    meeru_vethike_video_dorakeldu_layout.setVisibility(View.VISIBLE);
                    meeru_vethike_video_dorakeldu_textview.setText("Please enter some text to search");
                } else {
                    // Until the video response has filled the list, non-empty text changes
                    // nothing here, and the response searches it when it arrives.
                    if (list_of_mana_videos != null) {

                        if (list_of_mana_videos.size() != 0) {

                            // A video matches when its lowercased title contains the lowercased,
                            // trimmed query, so "love" matches "Love Song, HD". Titles that are
                            // null are skipped rather than compared.
                            for (int i = 0; i < list_of_mana_videos.size(); i++) {

                                if (list_of_mana_videos.get(i).get_Video_title() != null) {

                                    if (list_of_mana_videos.get(i).get_Video_title().toLowerCase().contains(s.toString().trim().toLowerCase())) {

                                        search_result_videos_list.add(list_of_mana_videos.get(i));
                                    }

                                }
                            }

                            // If anything matched, the message layout hides; otherwise the grid is
                            // emptied and "No result found!" is shown.
                            if (search_result_videos_list.size() != 0) {

                                vethakalsina_videos_recycler_view.setAdapter(new Mana_Videos_Arragment(search_result_videos_list));
                                meeru_vethike_video_dorakeldu_layout.setVisibility(View.GONE);
                            } else {

                                search_result_videos_list.clear();
                                vethakalsina_videos_recycler_view.setAdapter(new Mana_Videos_Arragment(search_result_videos_list));
                                meeru_vethike_video_dorakeldu_layout.setVisibility(View.VISIBLE);
                                meeru_vethike_video_dorakeldu_textview.setText("No result found!");
                            }


                        }

                    }
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }


        });

        // Both requests are queued back to back and run independently; their responses can arrive
        // in either order.
        inka_modaledadham_call_cheyyadam_categories();
        inka_modaledadham_call_cheyyadam_videos(vethakalsina_category);
    }

    /**
     * Posts {"app": key, "cat": "Latest"} via receivemanacategories. On success, it hides the
     * loading label, refills the category list and attaches a new strip adapter. On an exception
     * while handling the response, or on a network failure, it only hides the label, leaving the
     * strip empty.
     */
    private void inka_modaledadham_call_cheyyadam_categories() {

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("app", firebaseApp.getPersistenceKey());
            jsonObject.addProperty("cat", "Latest");


            try {
                Call<Response_For_Category> call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanacategories(jsonObject);
                call.enqueue(new Callback<Response_For_Category>() {
                    @Override
                    public void onResponse(Call<Response_For_Category> call, Response<Response_For_Category> response) {

                        try {
                            // For an unsuccessful HTTP status Retrofit returns a null body, so
                            // get_data below throws a NullPointerException. The catch handles it
                            // by hiding the loading label.
                            Response_For_Category response_for_category = response.body();


                            loading_our_collections.setVisibility(View.GONE);

                            list_of_mana_categories.clear();
                            list_of_mana_categories.addAll(response_for_category.get_data());
                            our_collections_recycler_view.setAdapter(new Mana_Category_Arragment());


                        } catch (Exception e) {
                            e.printStackTrace();
                            loading_our_collections.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(Call<Response_For_Category> call, Throwable t) {

                        loading_our_collections.setVisibility(View.GONE);

                    }
                });
            } catch (
                    Exception ex) {


                ex.printStackTrace();
            }


        } catch (NullPointerException e) {

            e.printStackTrace();
        }

    }

    /**
     * Shows the wait indicator and posts {"app": key, "cat": category, "page": 1} via
     * receivemanaalltemplates. The response replaces the video list and reruns any pending search.
     * If building or queueing the call throws, the method shows a toast and closes the activity.
     */
    public void inka_modaledadham_call_cheyyadam_videos(final String my_category_name) {


        try {
            please_wait_tv_indicactor.setVisibility(View.VISIBLE);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("app", firebaseApp.getPersistenceKey());
            jsonObject.addProperty("cat", my_category_name);
            jsonObject.addProperty("page", 1);


            try {
                Call<Responce_For_Video> call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).receivemanaalltemplates(jsonObject);
                call.enqueue(new Callback<Responce_For_Video>() {
                    @Override
                    public void onResponse(Call<Responce_For_Video> call, Response<Responce_For_Video> response) {

                        try {
                            // The message layout is made visible before the list is filled. It
                            // stays up with its current text unless the follow-up search finds
                            // matches and hides it.
                            meeru_vethike_video_dorakeldu_layout.setVisibility(View.VISIBLE);

                            Responce_For_Video responce_for_video = response.body();
                            please_wait_tv_indicactor.setVisibility(View.GONE);
                            // If the body is null, addAll throws after this assignment. The field
                            // is then left as a new empty list, so later searches match nothing.
                            list_of_mana_videos = new ArrayList<Template_Structure_Methods>();
                            list_of_mana_videos.addAll(responce_for_video.get_data());
                            // Text typed while the videos were loading is searched now.
                            if (!videos_search_edit_text.getText().toString().trim().equals("")) {
                                // The untrimmed text is passed on; the search method trims it
                                // before matching.
                                inka_modaledadham_videos_search_cheyyadam(videos_search_edit_text.getText().toString());
                            }
                        } catch (Exception e) {
                            // Any failure while handling the response only hides the wait
                            // indicator; no message or retry follows.
                            please_wait_tv_indicactor.setVisibility(View.GONE);


                        }
                    }

                    @Override
                    public void onFailure(Call<Responce_For_Video> call, Throwable t) {


                        please_wait_tv_indicactor.setVisibility(View.GONE);
                    }
                });


            } catch (Exception ex) {

                // This catch covers only building and queueing the call. Failures after queueing
                // go to onFailure, which only hides the indicator.
                Toast.makeText(this, "Something went wrong,try again...", Toast.LENGTH_SHORT).show();
                finish();


            }


        } catch (NullPointerException e) {

            e.printStackTrace();
        }


    }

    /**
     * Filters the video list by source, using the same substring rule as the TextWatcher.
     * Keyword-card visibility follows the search box text, not source. If the list is null or
     * empty, the grid and message are left as they were.
     */
    public void inka_modaledadham_videos_search_cheyyadam(String source) {


        if (videos_search_edit_text.getText().toString().trim().equals("")) {

            searching_key_words_layout.setVisibility(View.VISIBLE);
        } else {

            searching_key_words_layout.setVisibility(View.GONE);
        }

        ArrayList<Template_Structure_Methods> search_result_videos_list = new ArrayList<Template_Structure_Methods>();

        if (list_of_mana_videos != null) {

            if (list_of_mana_videos.size() != 0) {

                for (int i = 0; i < list_of_mana_videos.size(); i++) {

                    if (list_of_mana_videos.get(i).get_Video_title() != null) {

                        if (list_of_mana_videos.get(i).get_Video_title().toLowerCase().contains(source.toString().trim().toLowerCase())) {

                            search_result_videos_list.add(list_of_mana_videos.get(i));
                        }

                    }
                }

                if (search_result_videos_list.size() != 0) {

                    vethakalsina_videos_recycler_view.setAdapter(new Mana_Videos_Arragment(search_result_videos_list));
                    meeru_vethike_video_dorakeldu_layout.setVisibility(View.GONE);
                } else {
                    search_result_videos_list.clear();
                    vethakalsina_videos_recycler_view.setAdapter(new Mana_Videos_Arragment(search_result_videos_list));
                    meeru_vethike_video_dorakeldu_layout.setVisibility(View.VISIBLE);
                    meeru_vethike_video_dorakeldu_textview.setText("No result found!");
                }


            }


        }
    }


    /**
     * Binds category rows straight from the outer list_of_mana_categories. A tap opens
     * Mana_Category_Page with the row's name under "mana_category_name".
     */
    public class Mana_Category_Arragment extends RecyclerView.Adapter<Mana_Category_Arragment.MyViewHolder>

    {


        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageButton category_image_bg;
            ImageView category_image;
            TextView category_name;
            RelativeLayout category_image_layout;

            public MyViewHolder(View view) {
                super(view);


                category_image_bg = view.findViewById(R.id.category_image_bg);
                category_image = view.findViewById(R.id.category_image);
                category_name = view.findViewById(R.id.category_name);
                category_image_layout = itemView.findViewById(R.id.category_image_layout);
                android.view.ViewGroup.LayoutParams category_image_layout_params = category_image_layout.getLayoutParams();
                // Sizes are fractions of screen width: the container is 1/6, the background circle
                // 1/8 and the image 1/12. On a 1080 px screen that is 180, 135 and 90 px.
                category_image_layout_params.width = (displayMetrics.widthPixels / 6);
                category_image_layout_params.height = (displayMetrics.widthPixels / 6);
                android.view.ViewGroup.LayoutParams category_image_layout_image_params = category_image.getLayoutParams();
                category_image_layout_image_params.width = (displayMetrics.widthPixels / 12);
                category_image_layout_image_params.height = (displayMetrics.widthPixels / 12);

                android.view.ViewGroup.LayoutParams category_image_layout_backround_params = category_image_bg.getLayoutParams();
                category_image_layout_backround_params.width = (displayMetrics.widthPixels / 8);
                category_image_layout_backround_params.height = (displayMetrics.widthPixels / 8);

                // A TextView only scrolls marquee text while selected, so this lets a long name
                // scroll if the item layout uses marquee ellipsizing.
                category_name.setSelected(true);


            }
        }

        @Override
        public Mana_Category_Arragment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mana_category_arragment_item, parent, false);

            return new Mana_Category_Arragment.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Mana_Category_Arragment.MyViewHolder holder, int position) {

            Category_Structure_Methods category_structure_methods = list_of_mana_categories.get(position);

            // The row position indexes straight into Static_constants.color_bgs_circle to pick
            // each row's background.
            holder.category_image_bg.setBackgroundResource(Static_constants.color_bgs_circle[position]);
            // The application context is given to Glide, so image loads are not tied to this
            // activity's lifecycle.
            Glide.with(Meeku_Kavalasina_Videoni_Vethakandi.this.getApplicationContext()).load(category_structure_methods.get_category_image_url()).placeholder(R.drawable.place_holder_white_loading).into(holder.category_image);
            holder.category_name.setText(category_structure_methods.get_category_name());


            holder.itemView.setOnClickListener(view -> {
                Intent i = new Intent(Meeku_Kavalasina_Videoni_Vethakandi.this, Mana_Category_Page.class);
                i.putExtra("mana_category_name", category_structure_methods.get_category_name());
                startActivity(i);
            });


        }


        @Override
        public int getItemCount() {

            return list_of_mana_categories.size();
        }


    }


    /**
     * Shows the list it was constructed with. A new instance is created for every search, rather
     * than updating an existing adapter.
     */
    public class Mana_Videos_Arragment extends RecyclerView.Adapter<Mana_Videos_Arragment.MyViewHolder> {


        ArrayList<Template_Structure_Methods> search_result_videos_list;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView video_image;
            TextView video_name;


            public MyViewHolder(View view) {

                super(view);

                video_image = view.findViewById(R.id.video_image);
                video_name = view.findViewById(R.id.video_name);


            }
        }

        public Mana_Videos_Arragment(ArrayList<Template_Structure_Methods> search_result_videos_list) {
            this.search_result_videos_list = search_result_videos_list;
        }

        @Override
        public Mana_Videos_Arragment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with the application context instead of the parent's.
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mana_videos_arragment_item, parent, false);

            return new Mana_Videos_Arragment.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Mana_Videos_Arragment.MyViewHolder holder, int position) {
            try {
                // Any exception while binding is printed and swallowed, leaving the row showing
                // whatever it was last bound with.
                Template_Structure_Methods template_structure_methods = search_result_videos_list.get(position);

                Glide.with(getApplicationContext()).load(template_structure_methods.get_video_image_url()).placeholder(R.drawable.cal_size).into(holder.video_image);
                String video_name = template_structure_methods.get_Video_title();
                // Only the part of the title before the first comma is shown
                String[] separated = video_name.split("[,]", 0);
                holder.video_name.setText(separated[0]);
                holder.video_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), Play_Like_Create.class);
                        // The whole item is serialized with Gson and passed as JSON under
                        // "mana_video_data".
                        intent.putExtra("mana_video_data", new Gson().toJson(template_structure_methods));
                        startActivity(intent);

                    }

                });
            } catch (Exception e) {


                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {

            return search_result_videos_list.size();
        }

        @Override
        public long getItemId(int position) {
            // Defers to the base adapter, which without stable ids returns RecyclerView.NO_ID.
            return super.getItemId(position);

        }
    }
}
