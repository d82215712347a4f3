/*
 * Shows a three-column grid of either artists or collection categories fetched from a server
 * through Retrofit, with two tabs to switch between them. Each load cancels the request still in
 * flight and shows a loading label. It then posts a JSON body carrying the Firebase app's
 * persistence key and the fixed category "Latest" to a URL built from Static_constants.main_api
 * plus a package string. A successful response replaces the category list and installs a new
 * adapter of the matching kind, and tapping a cell opens Mana_Category_Page with that entry's
 * name. Artists load first when the screen opens.
 */
package mana.telugu.edits.local.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import mana.telugu.edits.local.app.ApiServiceCalls.Category_Structure_Methods;
import mana.telugu.edits.local.app.ApiServiceCalls.Response_For_Category;
import mana.telugu.edits.local.app.ApiServiceCalls.Retrofit_Call_By_Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Mana_Unlimited_Videos extends AppCompatActivity {
    DisplayMetrics displayMetrics;
    /**
     * Kept so each request can send this app's persistence key as the "app" field.
     */
    private FirebaseApp firebaseApp;
    RecyclerView category_recyclerview;
    /**
     * Built once from three string resources and appended to the base API URL on every request.
     */
    private String mana_videos_ki_kavalasina_pkg;
    private ArrayList<Category_Structure_Methods> list_of_mana_categories = new ArrayList<>();
    TextView please_wait_tv_indicactor;
    LinearLayout btn_artist, btn_collection;
    TextView tv_artist, tv_collection;
    // The list request in flight; a newer one cancels it, so only the tab tapped last fills the grid.
    private Call<Response_For_Category> list_call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mana_unlimited_videos);

        firebaseApp = FirebaseApp.initializeApp(this);
        // The three resource strings are joined in a fixed order; changing any of them changes the
        // endpoint every list request uses.
        mana_videos_ki_kavalasina_pkg = (getString(R.string.sa) + getString(R.string.dh) + getString(R.string.gu));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Unlimited Collection");
        toolbar.setNavigationIcon(R.drawable.toolbar_back);
        setSupportActionBar(toolbar);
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

        please_wait_tv_indicactor = findViewById(R.id.please_wait_tv_indicactor);

        category_recyclerview = findViewById(R.id.our_collections_recycler_view);
        // Three columns match the cell sizes below, which are one third of the screen width.
        category_recyclerview.setLayoutManager(new GridLayoutManager(Mana_Unlimited_Videos.this, 3));

        btn_artist = findViewById(R.id.btn_artist);
        btn_collection = findViewById(R.id.btn_collection);
        tv_artist = findViewById(R.id.tv_artist);
        tv_collection = findViewById(R.id.tv_collection);

        // Loads the artist list as soon as the screen opens, before either tab has been tapped.
        inka_modaledadham_call_cheyyadam_categories("Artists");

        // Loads the artist list
        tv_artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_artist.setBackgroundResource(R.drawable.more_categories_bg_button_gradient);
                tv_collection.setBackgroundResource(R.drawable.more_categories_bg_button_white);
                inka_modaledadham_call_cheyyadam_categories("Artists");
            }
        });

        // Loads the collection categories
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_artist.setBackgroundResource(R.drawable.more_categories_bg_button_white);
                tv_collection.setBackgroundResource(R.drawable.more_categories_bg_button_gradient);
                inka_modaledadham_call_cheyyadam_categories("Categories");
            }
        });

    }

    /**
     * Any type other than "Categories" takes the artist branch, so "Artists" and any unexpected
     * value both request the artist list.
     */
    private void inka_modaledadham_call_cheyyadam_categories(String type)
    {
        try{
            // The loading text stays up until a response or a failure arrives.
            if (list_call != null) {
                // When cancelled, the older call reports to onFailure with isCanceled true, and
                // that check below keeps it from hiding the label this newer request is about to
                // show.
                list_call.cancel();
            }
            please_wait_tv_indicactor.setVisibility(View.VISIBLE);
            please_wait_tv_indicactor.setText("Loading "+type + " ...");

            JsonObject main_object = new JsonObject();
            // The request body carries two fields: "app" with the persistence key and "cat" with
            // the fixed value "Latest".
            main_object.addProperty("app", firebaseApp.getPersistenceKey());
            main_object.addProperty("cat", "Latest");
            if(type.equals("Categories")){
                list_call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).
                        receivemanacategories(main_object);
                list_call.enqueue(new Callback<Response_For_Category>() {
                    @Override
                    public void onResponse(Call<Response_For_Category> call, Response<Response_For_Category> response) {

                        Response_For_Category responseBodyCategory = response.body();
                        // An error status has no body; the grid keeps what it showed.
                        if (responseBodyCategory == null) {
                            please_wait_tv_indicactor.setVisibility(View.GONE);
                            return;
                        }
                        // A fresh list is made instead of clearing the old one, so the adapter
                        // still attached keeps its own data until the new adapter replaces it.
                        list_of_mana_categories = new ArrayList<>();
                        list_of_mana_categories.addAll(responseBodyCategory.get_data());

                        // A new adapter is installed on every response, so the grid switches cell
                        // layout along with the tab.
                        Adapter_For_Categories recyclerViewAdapter = new Adapter_For_Categories(list_of_mana_categories);

                        category_recyclerview.setAdapter(recyclerViewAdapter);
                        please_wait_tv_indicactor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Response_For_Category> call, Throwable t) {
                        // Only a real network or parse failure hides the label; a cancellation
                        // leaves it to the request that replaced this one.
                        if (!call.isCanceled()) {
                            please_wait_tv_indicactor.setVisibility(View.GONE);
                        }
                    }
                });
            }else {
                list_call = Retrofit_Call_By_Api.connectToServer(Static_constants.main_api + mana_videos_ki_kavalasina_pkg).
                        receivemanacategoriesartists(main_object);
                list_call.enqueue(new Callback<Response_For_Category>() {
                    @Override
                    public void onResponse(Call<Response_For_Category> call, Response<Response_For_Category> response) {

                        Response_For_Category responseBodyCategory = response.body();
                        // An error status has no body; the grid keeps what it showed.
                        if (responseBodyCategory == null) {
                            please_wait_tv_indicactor.setVisibility(View.GONE);
                            return;
                        }
                        // As in the categories branch, a new list object keeps the previously
                        // attached adapter's data separate.
                        list_of_mana_categories = new ArrayList<>();
                        list_of_mana_categories.addAll(responseBodyCategory.get_data());

                        // The artist adapter uses its own layout, with a square image instead of a
                        // tinted background tile.
                        Adapter_For_Artists recyclerViewAdapter = new Adapter_For_Artists(list_of_mana_categories);

                        category_recyclerview.setAdapter(recyclerViewAdapter);
                        please_wait_tv_indicactor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Response_For_Category> call, Throwable t) {
                        if (!call.isCanceled()) {
                            please_wait_tv_indicactor.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //artist------------
    public class Adapter_For_Artists extends RecyclerView.Adapter<Adapter_For_Artists.MyViewHolder> {

        /**
         * Each adapter keeps the list object it was given; the activity swaps in a new list and a
         * new adapter rather than changing this one.
         */
        private ArrayList<Category_Structure_Methods> categoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView item_image_view;
            TextView item_image_name;


            public MyViewHolder(View item_view) {
                super(item_view);

                item_image_view = item_view.findViewById(R.id.item_image_view);

                // The image is a square one third of the screen wide: 360 by 360 px on a 1080 px
                // screen.
                item_image_view.getLayoutParams().width = displayMetrics.widthPixels /3 ;
                item_image_view.getLayoutParams().height = displayMetrics.widthPixels /3 ;


                item_image_name = item_view.findViewById(R.id.item_image_name);

                // A TextView must be selected for marquee ellipsizing to scroll, so long names can
                // scroll when the layout enables marquee.
                item_image_name.setSelected(true);
            }
        }

        public Adapter_For_Artists(ArrayList<Category_Structure_Methods> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public Adapter_For_Artists.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item_view = LayoutInflater.from(Mana_Unlimited_Videos.this).inflate(R.layout.unlimited_adapter_item_artist, parent, false);

            return new Adapter_For_Artists.MyViewHolder(item_view);
        }

        @Override
        public void onBindViewHolder(Adapter_For_Artists.MyViewHolder recyclerView_ViewHolder, int position) {
            try {
                final Category_Structure_Methods category_structure_methods = categoryList.get(position);

                Glide.with(getApplicationContext()).
                        load(category_structure_methods.get_category_image_url()).
                        placeholder(R.drawable.place_holder_white_loading).
                        into(recyclerView_ViewHolder.item_image_view);

                String artistname = category_structure_methods.get_category_name();
                // Only the text before the first "Artist" is shown: "Ravi Artist" becomes "Ravi ",
                // and a name without "Artist" is shown whole. A name that is exactly "Artist"
                // splits into an empty array, and indexing it throws into the catch below.
                String[] artistname1 = artistname.split("Artist");


                recyclerView_ViewHolder.item_image_name.setText(artistname1[0]);

                // Opens the category page
                recyclerView_ViewHolder.item_image_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(Mana_Unlimited_Videos.this, Mana_Category_Page.class);
                        // The full server name is passed on, not the shortened label shown in the
                        // cell.
                        it.putExtra("mana_category_name", (category_structure_methods.get_category_name()));
                        startActivity(it);
                    }
                });
            } catch (Exception e) {
                // A failure anywhere in binding skips the rest of it, so the cell can be left
                // without its label or tap listener.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }


//collection-----------------

    public class Adapter_For_Categories extends RecyclerView.Adapter<Adapter_For_Categories.MyViewHolder> {

        private ArrayList<Category_Structure_Methods> categoryList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView item_background_view, item_image_view;
            RelativeLayout item_background_layout;

            TextView item_image_name;


            public MyViewHolder(View item_view) {
                super(item_view);

                item_background_view = item_view.findViewById(R.id.item_background_view);
                item_image_view = item_view.findViewById(R.id.item_image_view);


                item_background_layout = item_view.findViewById(R.id.item_background_layout);

                // The tinted tile fills one third of the screen width and the icon sits inside at
                // one fifth: 360 px and 216 px on a 1080 px screen.
                item_background_layout.getLayoutParams().width = displayMetrics.widthPixels / 3;
                item_background_layout.getLayoutParams().height = displayMetrics.widthPixels / 3;


                item_image_view.getLayoutParams().width = displayMetrics.widthPixels / 5;
                item_image_view.getLayoutParams().height = displayMetrics.widthPixels / 5;

                item_image_name = item_view.findViewById(R.id.item_image_name);

                item_image_name.setSelected(true);
            }
        }

        public Adapter_For_Categories(ArrayList<Category_Structure_Methods> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public Adapter_For_Categories.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item_view = LayoutInflater.from(Mana_Unlimited_Videos.this).inflate(R.layout.unlimited_adapter_item, parent, false);

            return new Adapter_For_Categories.MyViewHolder(item_view);
        }

        @Override
        public void onBindViewHolder(Adapter_For_Categories.MyViewHolder recyclerView_ViewHolder, int position) {
            try {
                final Category_Structure_Methods category_structure_methods = categoryList.get(position);

                // The tile background is chosen by position from
                // Static_constants.color_bgs_square, so the Nth cell gets the Nth entry in that
                // array.
                Glide.with(getApplicationContext()).
                        load(Static_constants.color_bgs_square[position]).
                        placeholder(R.drawable.place_holder_white_loading).
                        into(recyclerView_ViewHolder.item_background_view);

                Glide.with(getApplicationContext()).
                        load(category_structure_methods.get_category_image_url()).
                        placeholder(R.drawable.place_holder_white_loading).
                        into(recyclerView_ViewHolder.item_image_view);

                recyclerView_ViewHolder.item_image_name.setText(category_structure_methods.get_category_name());

                // Opens the category page
                recyclerView_ViewHolder.item_background_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(Mana_Unlimited_Videos.this, Mana_Category_Page.class);
                        it.putExtra("mana_category_name", (category_structure_methods.get_category_name()));
                        startActivity(it);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }
}
