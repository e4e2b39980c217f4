/*
 * Shows one category's list of science news items, read from a JSON file chosen by the key passed
 * in the intent, above a header image that moves in parallax as the list scrolls. onCreate reads
 * the key and title, logs the view, sets up ads, the toolbar and the RecyclerView, and then calls
 * getData. getData shows the loading panel and requests the file. receiveData hides the panel,
 * fills the adapter and loads a header image from the first item, or shows a retry card whose
 * button calls getData again. Two remote config values, read on each scroll event, set the
 * parallax speed and limit.
 */
package com.taldario.natural_remedies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common._CloudImage;
import com.taldario.structs.LastNewsV2StructMain;

public class LastScienceItemForCategory extends AppCompatActivity {
    AdManager_InsideActivity mAdManager_InsideActivity;
    /**
     * Category key from the intent, with spaces turned into underscores; it names both the JSON
     * file and the logged screen, and stays empty when no extras arrive.
     */
    public String rif = "";
    public String title = "";
    public Toolbar toolbar = null;
    public LastNewsViewAdapter adapter = null;
    public RecyclerView listView = null;
    public ImageView TopBg;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_last_science_item_for_category);

        /**
         * Parsing parameter
         */
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            try
            {
                // getString with a default returns the default for a missing key, so replaceAll is
                // not called on null; for example "green tea" becomes "green_tea".
                rif = extras.getString("rif", "").replaceAll(" ", "_");
                title = extras.getString("title", "");
            }
            catch (Exception ex){}
        }

        /**
         * Track screen view
         */
        _ApiV2.LogEvent(this, "scienza/" + rif, "appView");

        /**
         * Ads
         */
        mAdManager_InsideActivity = new AdManager_InsideActivity(this,this, this.findViewById(R.id.parentContainer), "view");

        /**
         * Toolbar
         */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A null action bar throws inside this block and leaves the screen without the up arrow
        // instead of crashing; the up arrow itself is handled in onOptionsItemSelected.
        try
        {
            setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
            getSupportActionBar();
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){

        }

        /**
         * parallax
         */
        TopBg = findViewById(R.id.TopBg);

        /**
         * Adapter
         */
        listView = (RecyclerView) findViewById(R.id.listView);
        adapter = new LastNewsViewAdapter(this,2);
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change; the
        // items arrive later through receiveData.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        /**
         * Get data
         */
        getData();

        /**
         * Parallax
         */
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //recyclerview is the recyclerview that we want make parallax
                //TopBg is an object of Imageview from background image
                float top_padding = recyclerView.computeVerticalScrollOffset();
                // The header moves up by the scroll offset times the speed factor: with an offset
                // of 400 and a speed of 0.5, temp is -200.
                float temp = -top_padding * (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_speed");
                try {
                    // The maximum is the lowest translation allowed: with a maximum of -150, a
                    // temp of -200 is raised to -150, so the header stops moving past that point;
                    // a read failure skips the clamp.
                    float temp1 = (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_maximum");
                    if (temp <= temp1)
                        temp = temp1;
                }catch (Exception ex){}

                // Setting the value only when it changes skips work once the header is held at the
                // maximum.
                if (TopBg.getTranslationY() != temp)
                    TopBg.setTranslationY(temp);

            }
        });

    }

    /* ---------------------------------------------------------------------------- */
    /**
     * Handle results
     */
    private void receiveData(Boolean status, String value)
    {
        // The loading panel is hidden before either outcome, so it never stays up after a reply
        // arrives.
        hideLoadingElement();
        if(status)
        {
            try
            {
                Gson gson = new Gson();
                // A parse failure shows the retry card. An empty list throws here too, but the
                // adapter is already filled, so only the header keeps no image.
                LastNewsV2StructMain obj = gson.fromJson(value, LastNewsV2StructMain.class);
                // The adapter keeps a reference to the parsed list; the header image below comes
                // from the first data entry of the first item.
                adapter.dataObj = obj.list;
                adapter.notifyDataSetChanged();

                //Set image
                int school_category_image_blur = (int) FirebaseRemoteConfig.getInstance().getLong("nr_a_science_category_image_blur");
                // The image path is the first entry's image name plus _big.jpg, with the blur
                // value from remote config; it is then wrapped at 500x500 as webp, and Glide shows
                // the offline placeholder if the load fails.
                String url_cloudimage = _CloudImage.get("s3",
                                                        "app.natural.remedies",
                                                        obj.list.get(0).data.get(0).image + "_big.jpg",
                                                                                    school_category_image_blur);

                String url= _CloudImage.build("500x500","out.webp",url_cloudimage);
                Glide.with(TopBg.getContext())
                     .load(url).centerCrop()
                     .error(R.drawable.placeholder_offline).into(TopBg);
            }
            catch (Exception ex){
                // The retry card appears only when no list has been set yet; if the adapter
                // already holds a list, as when only the header step failed, that list stays on
                // screen.
                if (adapter.dataObj == null)
                    showProblemElement(v -> getData());
            }
        }
        else
        {
            // A failed request also shows the retry card, whose button runs getData again.
            showProblemElement(v -> getData());
        }
    }

    public void getData()
    {
        // Showing the loader and hiding the retry card first resets the screen for retries started
        // from that card.
        showLoadingElement();
        hideProblemElement();

        // The file name is the app language, a dash and rif, so language en with rif green_tea
        // asks for en-green_tea.json; the reply comes back through receiveData.
        _ApiHttpMethods.genericGet(
                this,
                _ApiV2.httpPrefix()+"://static.example/app.data.packaged/natural_remedies/science_section/" + Language.getInstance(this).getLanguage()+"-"+rif + ".json",
                this::receiveData
        );

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each configuration change delivered to this activity reloads the ad; any failure inside
        // the ad manager is ignored.
        try {
            if (mAdManager_InsideActivity != null)
                mAdManager_InsideActivity.adManager.reloadAd();
        }
        catch (Exception ignored){}

    }

    @Override
    public void onBackPressed()
    {
        // Back closes the activity directly, the same as the toolbar up arrow.
        try
        {
            finish();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The home id is the up arrow enabled in onCreate.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* ---------------------------------------------------------------------------- */
    /**
     * Visual
     */
    public void showLoadingElement()
    {
        // Each of these helpers looks its view up again on every call, and any exception from a
        // missing view is swallowed.
        try
        {
            RelativeLayout l = (RelativeLayout) findViewById(R.id.loading_panel);
            l.setVisibility(View.VISIBLE);
        }
        catch (Exception e){}
    }
    public void hideLoadingElement()
    {
        try
        {
            RelativeLayout l = (RelativeLayout) findViewById(R.id.loading_panel);
            l.setVisibility(View.GONE);
        }
        catch (Exception e){}
    }
    public void showProblemElement(View.OnClickListener clk)
    {
        try
        {
            // Each call restarts the zoom animation and replaces the retry button's listener, so
            // repeated failures do not stack handlers.
            CardView linearLayout = (CardView) findViewById(R.id.card_riprova);
            Animation animation;
            animation = AnimationUtils.loadAnimation(this, R.anim.zoom);
            linearLayout.startAnimation(animation);
            linearLayout.setVisibility(View.VISIBLE);
            Button refresh = (Button) linearLayout.findViewById(R.id.riprova);
            refresh.setOnClickListener(clk);
        }
        catch (Exception e){}
    }
    public void hideProblemElement()
    {
        try
        {
            CardView linearLayout = (CardView) findViewById(R.id.card_riprova);
            linearLayout.setVisibility(View.GONE);
        }
        catch (Exception e){}
    }



}
