/*
 * Activity listing natural-remedy science items. onCreate sets up the toolbar with an up button,
 * loads a header image, attaches a LastNewsViewAdapter to the RecyclerView and calls getData.
 * getData shows the loading panel, hides the retry card and requests a language-specific JSON file
 * through _ApiHttpMethods.genericGet, with onRetryClicked_ as the callback. On success the parsed
 * list goes to the adapter. On failure the retry card appears, and its button calls getData again,
 * so the cycle can repeat.
 */
package com.taldario.natural_remedies;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.structs.LastNewsV2StructMain;
import com.taldario.utilities.ImageWaveShape;

public class View_NaturalRemediesList extends AppCompatActivity {

    // The toolbar menu
    public Toolbar toolbar = null;
    // topbg image
    public ImageWaveShape TopBg;
    // adapter for listview
    public LastNewsViewAdapter adapter = null;
    // list view
    public RecyclerView listView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_natural_remedies_list);

        // toolbar and topbg image
        toolbar = this.findViewById(R.id.toolbar);
        TopBg = (ImageWaveShape) findViewById(R.id.TopBg);
        // Set the toolbar
        try {
            // Wrapped in try so that a missing toolbar or action bar does not abort onCreate; the
            // up arrow is handled in onOptionsItemSelected.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ignore) {}
        // Load image in card
        try {
            // Load image
            Glide.with(TopBg.getContext())
                    .load("https://images.unsplash.com/photo-1581224463294-908316338239?ixlib=rb-1.2.1&q=80&fm=jpg&crop=entropy&cs=tinysrgb&dl=photo-WzazSaQF1F8-unsplash.jpg&w=640")
                    .centerCrop()
                    .error(R.drawable.placeholder_offline)
                    .into(TopBg);
        }catch (Exception ignore) {

        }
        // listview
        listView = findViewById(R.id.listView);
        adapter = new LastNewsViewAdapter(this, 1);
        // Tells RecyclerView that adapter content changes do not resize the list view itself.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Get data from server
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            // finish this activity
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Get data from server
    public void getData()
    {
        // Runs before every request, including retries, so a retry hides the previous error card
        // and shows the spinner again.
        showLoadingElement();
        hideProblemElement();
        // Let's get full list
        String urlLive = _ApiV2.httpPrefix().concat("://static.app-backend.example/app.data.packaged/natural_remedies/science_section/")
                .concat(Language.getInstance(this).getLanguage())
                .concat("-all.json");
        // The URL is the http prefix, the fixed path, the current language and "-all.json"; for
        // language "en" it ends in "science_section/en-all.json".
        _ApiHttpMethods.genericGet(this, urlLive, this::onRetryClicked_);
    }

    // After fetching news from server
    // successs -- if true we have some data to display
    // data     -- the root_object object for the list elements
    private void onRetryClicked_(Boolean success, String data)  {
        // The loading panel is hidden on both success and failure.
        hideLoadingElement();
        if(success) {
            try {
                // A parse failure is swallowed: the list keeps its previous data and no retry card
                // is shown.
                LastNewsV2StructMain mainStruct = new Gson().fromJson(data, LastNewsV2StructMain.class);
                // Let's set the data in the adapter
                adapter.dataObj = mainStruct.list;
                // Notify data changed in the adapter
                adapter.notifyDataSetChanged();
            } catch (Exception ignore) {

            }
        }
        else {
            // Fetch news again
            showProblemElement(this::onRetryClicked);
        }
    }

    // Hide loading element
    public void hideLoadingElement()
    {
        try
        {
            // The view is looked up on every call, and a missing panel is ignored.
            RelativeLayout loading_panel = findViewById(R.id.loading_panel);
            loading_panel.setVisibility(View.GONE);
        }
        catch (Exception ignore)
        {}
    }

    // Show loading element
    public void showLoadingElement()
    {
        try
        {
            RelativeLayout loading_panel = findViewById(R.id.loading_panel);
            loading_panel.setVisibility(View.VISIBLE);
        }
        catch (Exception ignore)
        {}
    }

    // Hide problem
    public void hideProblemElement()
    {
        try
        {
            CardView card_riprova = (CardView) findViewById(R.id.card_riprova);
            card_riprova.setVisibility(View.GONE);
        }
        catch (Exception ignore)
        {}
    }

    // Show problem
    public void showProblemElement(View.OnClickListener action)  {
        try
        {
            CardView card_riprova = (CardView) findViewById(R.id.card_riprova);
            // Apply zoom
            Animation zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom);
            card_riprova.startAnimation(zoomInAnim);
            card_riprova.setVisibility(View.VISIBLE);
            // Set tap action riprova
            Button riprova = (Button) card_riprova.findViewById(R.id.riprova);
            // Replaces any listener from an earlier failure, so one tap starts one new request.
            riprova.setOnClickListener(action);
        }
        // If error
        catch (Exception ignore) {
        }
    }

    // Retry clicked
    private void onRetryClicked(View v) {
        getData();
    }

    // Close the activity on back
    @Override
    public void onBackPressed() {
        try {
            // Back finishes the activity directly instead of calling super.onBackPressed.
            this.finish();
        }catch (Exception ignore) {

        }
    }
}
