/*
 * Shows the advent calendar as a grid of day cards over a full-screen background image, with an ad
 * area and a toolbar. onCreate builds the views and the adapter, picks two or three columns from
 * the screen's physical diagonal, then calls getData, which shows the spinner and asks
 * AdventCalendar2019_Api for the day list. The callback onListLoaded parses the JSON into the
 * adapter's array and redraws the grid. The options menu either closes the screen or opens
 * AdventCalendar2019ExtraDetail with an info value built from the current language.
 */
package com.taldario.natural_remedies.advent_calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.google.gson.Gson;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;

public class AdventCalendar2019 extends AppCompatActivity {

    AdManager_InsideActivity mAdManager_InsideActivity;

    private ProgressBar loading;
    public RecyclerView listView = null;

    public RelativeLayout card_wish_list_container;
    public Button card_wish_list_act;
    public AdventCalendar2019Adapter adapter = null;


    /**
     * Must run only after loading and adapter are assigned in onCreate, because it shows the
     * spinner and its callback writes into adapter.list.
     */
    private void getData(){

        loading.setVisibility(View.VISIBLE);
        AdventCalendar2019_Api.getList(this, (ok, result) -> onListLoaded(ok, result));
    }

    private void scrollToLast(){
    }

    /**
     * On success the parsed array replaces adapter.list as a whole and notifyDataSetChanged
     * redraws every card; on a failed request or a parse exception the previous list stays. The
     * spinner is hidden in its own try so it goes away in every case.
     */
    private void onListLoaded(Boolean ok, String result){

        try {
            if (ok) {
                Gson gson = new Gson();
                adapter.list
                        = gson.fromJson(result, AdventCalendar2019ListStruct[].class);
                adapter.notifyDataSetChanged();
                scrollToLast();
            }
        }catch (Exception e){}

        try {
            loading.setVisibility(View.GONE);
        }catch (Exception e){}

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reloads the ad after a handled configuration change such as rotation; skipped when the
        // ad manager was never created.
        try {
            //*** reload ad ***//
            if (mAdManager_InsideActivity != null){
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        }
        catch (Exception e){}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advent_calendar_2019);

        //*** ads ***//
        mAdManager_InsideActivity = new AdManager_InsideActivity(
                this, AdventCalendar2019.this,
                (View)findViewById(R.id.parentContainer),
                "advent"
        );

        /**
         *  HEADER
         */
        try {
            // Set a Toolbar to replace the ActionBar.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Gets the ActionBar
            final ActionBar actionBar = getSupportActionBar();
            // Set ActionBar Settings
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbar.setTitle(Language.getInstance(this).get_("calendario_avvento"));
        }catch (Exception err){}


        try {
            ImageView fullBg = (ImageView)findViewById(R.id.fullBg);
            String top720 = "http://images.example/v1/temporary/s3/app.media/natural_remedies_advent_2019/advent-background.jpg/get/1000x1000.jpg";
            Glide
                    .with(this)
                    .load(top720)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(fullBg);
        }
        catch (Exception e){}

        //** INIT **//
        loading = (ProgressBar)findViewById(R.id.loading);

        listView = findViewById(R.id.listView);

        // The adapter's list stays null until onListLoaded fills it, so the grid shows zero cards
        // until the first successful load.
        adapter = new AdventCalendar2019Adapter(this, AdventCalendar2019.this);

        listView.setHasFixedSize(true);

        listView.setAdapter(adapter);

        card_wish_list_container = (RelativeLayout)findViewById(R.id.card_wish_list_container);
        card_wish_list_act = (Button)findViewById(R.id.card_wish_list_act);



        // Layout Manager
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Physical size in inches is pixels divided by dots per inch on each axis; for example
        // 1080 x 2160 px at 400 dpi gives 2.7 x 5.4 inches.
        float yInches= dm.heightPixels/dm.ydpi;
        float xInches= dm.widthPixels/dm.xdpi;

        // Pythagoras on the two sides: the example above gives sqrt(7.29 + 29.16), about 6.04
        // inches, which is under 6.5, so two columns; a diagonal of 6.5 inches or more gets three.
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        int columnNumber = 2;
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            columnNumber = 3;
        } else {
            // smaller device
            columnNumber = 2;
        }

        GridLayoutManager manager = new GridLayoutManager(this,columnNumber);
        listView.setLayoutManager(manager);

        // LOAD
        getData();

        //Log Event
        String language = Language.getInstance(AdventCalendar2019.this).getLanguage();
        // The language code is appended so each language is logged as its own view path.
        _ApiV2.LogEvent(AdventCalendar2019.this, "advent_2019_home/" + language, "appView");

    }


    /**
     * The advent item is inflated only when the trimmed language code is not "de"; true is
     * returned either way, so the menu is still shown, possibly empty.
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {

        //  add menu for languages that are not german
        if (!Language.getInstance(this).getLanguage().trim().equals("de")) {
            // Inflating menu
            getMenuInflater().inflate(R.menu.advent_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home){
            finish();
            return true;
        }

        if (id == R.id.advent) {

            // intent
            Intent i = new Intent(AdventCalendar2019.this, AdventCalendar2019ExtraDetail.class);
            String lang = Language.getInstance(AdventCalendar2019.this).getLanguage();
            // The value has the form calendar_2019$<language>$info, e.g. calendar_2019$en$info for
            // language code "en"; the detail screen sends it unchanged to getDetail.
            String value = "calendar_2019$" + lang + "$info";

            i.putExtra("value", value);
            startActivity(i);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
