/*
 * Shows the Route 66 2020 entries in a grid and reloads them on demand. onCreate sets up the
 * toolbar, header image, logo fade and a RecyclerView whose column count depends on the screen
 * diagonal, with an adapter over the list field, then calls RefreshData. RefreshData shows the
 * loading panel and requests the list through Route_66_2020_Api.getList; onDataLoaded parses the
 * JSON reply with Gson into that list and notifies the adapter, or shows a retry card whose button
 * calls RefreshData again. The menu opens an information post in MainActivity, and the up arrow
 * and back both finish with a transition.
 */
package com.taldario.natural_remedies.route_66_2020;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.MainActivity;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;
import java.util.Arrays;

public class Route_66_2020 extends AppCompatActivity {

    /**
     * Owns the ad shown in parentContainer; created in onCreate and reloaded in
     * onConfigurationChanged.
     */
    AdManager_InsideActivity mAdManager_InsideActivity;

    // Toolbar
    public Toolbar toolbar = null;

    // Create the array
    public ArrayList<Route_66_2020_List> list = new ArrayList<>();

    // Create the adapter
    public Route66_2020_ContentAdapter adapter = null;

    // ListView
    public RecyclerView listView = null;

    // Loading Panel
    public RelativeLayout loading_panel;

    // Retry views
    public CardView card_riprova;
    /**
     * Retry button; its click listener is set again on each failed load, replacing the previous
     * one, so one tap starts one RefreshData.
     */
    public Button riprova;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (mAdManager_InsideActivity != null) {
                // The ad is reloaded on every configuration change delivered to this activity.
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch (Exception e) {
        }
    }

    // Launch the fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_66_2019);

        // Ads:
        mAdManager_InsideActivity = new AdManager_InsideActivity(Route_66_2020.this,Route_66_2020.this,findViewById(R.id.parentContainer),"view");

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Get the height of the phone
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        try {
            setSupportActionBar(toolbar);
            // Hides the toolbar title and shows the up arrow, whose tap reaches
            // onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        // Set top background
        try {
            ImageView i = findViewById(R.id.TopBg);
            // Header image requested as a 700x400 webp and center-cropped.
            Glide.with(i.getContext()).load("http://images.example/v1/natural_remedies_extra/s3/app.natural.remedies/app_extra/route_66_2020/street-351481_1920.jpg/get/700x400.webp").centerCrop().into(i);
        } catch (Exception e) {}

        // Fade the logo while the app bar scrolls
        try {
            ImageView logoImage = findViewById(R.id.logoImage);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
            // Runs on each app bar offset change, so the logo fades as the header collapses.
            appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> adjustLogoAlpha(logoImage,layout,verticalOffset));
        } catch (Exception e) {
        }




        listView = (RecyclerView) findViewById(R.id.listView);

        // Create the adapter
        adapter = new Route66_2020_ContentAdapter(this, this, list);

        // Set the adapter
        listView.setHasFixedSize(true);
        // The adapter shares the list field, so onDataLoaded refills that same object instead of
        // replacing the adapter.
        listView.setAdapter(adapter);

        // 3 columns on screens with a diagonal of 6.5 inches or more, else 2
        DisplayMetrics metrics = new DisplayMetrics();
        int COLUMNS = 2;
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in inches per axis is pixels over dpi; e.g. 1080x2340 pixels at 400 dpi
        // gives 2.7 and 5.85 inches, a diagonal near 6.44, so the grid keeps 2 columns.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            COLUMNS = 3;
        }
        GridLayoutManager glmg = new GridLayoutManager(this,COLUMNS);
        listView.setLayoutManager(glmg);

        // Loading Panel
        loading_panel = (RelativeLayout) findViewById(R.id.loading_panel);

        // Retry Cards
        card_riprova = (CardView) findViewById(R.id.card_riprova);
        riprova = (Button) findViewById(R.id.riprova);

        // Start fetching data
        try {
            // The only load started here; later loads come from the retry button.
            RefreshData();
        } catch (Exception e) {
        }

        // Logging
        try {
            _ApiV2.LogEvent(this, "route_66_2020/home", "appView");
        } catch (Exception e) {}
    }


    /**
     * Hides the retry card and shows the loading panel before the request; onDataLoaded hides the
     * panel and shows the card only on failure, so a successful retry leaves neither visible.
     */
    public void RefreshData(){

        // Hide the retryCard
        card_riprova.setVisibility(View.GONE);

        // Show loading panel
        loading_panel.setVisibility(View.VISIBLE);

        // Add a listener for the refresh operation
        Route_66_2020_Api.getList(Route_66_2020.this,(success, message) -> {
            onDataLoaded(success, message);
        });
    }

    /**
     * The loading panel is hidden on both outcomes. Gson returns null for an empty body, so the
     * list stays as it was. Malformed JSON throws, the list stays as it was and the retry card
     * is shown.
     */
    private void onDataLoaded(Boolean success, String message) {

        try{
        loading_panel.setVisibility(View.GONE);
        if (success) {
            Gson gson = new Gson();

            // Create array from json
            Route_66_2020_List[] tmp_list = gson.fromJson(message, Route_66_2020_List[].class);

            if(tmp_list!=null){
                // Clear
                list.clear();

                // Add all
                list.addAll(Arrays.asList(tmp_list));

                // Tell to the adapter the data is changed
                adapter.notifyDataSetChanged();
            }

        } else {
            // Show the retry card
            card_riprova.setVisibility(View.VISIBLE);
            riprova.setOnClickListener(view ->{
                onRetryClicked(view);
            });
        }
        } catch (Exception e) {
            try {
                card_riprova.setVisibility(View.VISIBLE);
                riprova.setOnClickListener(view -> {
                    onRetryClicked(view);
                });
            } catch (Exception ignored) {
            }
        }
    }


    // Click on retry
    private void onRetryClicked(View view){
        try {
            RefreshData();
        } catch (Exception e) {
        }

    }


    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu's advent item opens an information post, handled in onOptionsItemSelected.
        inflater.inflate(R.menu.advent_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else if(itemId == R.id.advent){

            // Open the detail view
            ArrayList<DataMessageStructList> dtsList = new ArrayList<>();
            DataMessageStruct dts = new DataMessageStruct();
            dts.data_map.put("back","true");
            // Index 0 because dtsList below holds a single entry.
            dts.data_map.put("open","0");
            dts.data_map.put("type","detailview");
            dts.data_map.put("hide_bg","true");
            dts.data_map.put("partOf","route66_2020");

            // The path carries the current language; e.g. "en" gives
            // natural-remedies-post/en/route-66-2020-info, sent with type generic-post and an
            // empty title, unlike the per-entry values the adapter sends.
            dtsList.add(new DataMessageStructList("natural-remedies-post/".concat(Language.getInstance(this).getLanguage()).concat("/route-66-2020-info"),"generic-post",Language.getInstance(this).getLanguage(),""));

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("data_obj", dts);
            intent.putParcelableArrayListExtra("data_as_list", dtsList);
            // Starts MainActivity directly, without the Interstitial step the adapter goes
            // through.
            startActivity(intent);


            return true;
        }

        // Other items get the default handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        try {
            // Finishes through supportFinishAfterTransition so any shared-element return
            // transition runs, the same as the up arrow.
            supportFinishAfterTransition();
        } catch (Exception e) {
        }
    }



    public static void adjustLogoAlpha(ImageView logoImage,AppBarLayout app_bar_layout,int verticalOffset){
        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed;
        // e.g. offset -150 with range 300 gives 0.5 and alpha (int)(0.5*255) = 127.
        float percentage = (float) verticalOffset/-app_bar_layout.getTotalScrollRange();
        logoImage.setImageAlpha((int) ((1.0F - percentage) * 255.0F));
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hidden only once entries are shown, so a load in progress keeps its indicator.
            if (!list.isEmpty()) {
                loading_panel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


}
