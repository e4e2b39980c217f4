/*
 * Shows the science section. onCreate sets up the toolbar and ad manager, attaches a mode 1
 * LastNewsViewAdapter to a vertical list, and calls getData. getData shows the loading panel,
 * hides the retry card and requests a language-specific JSON file. onDataLoaded parses the file
 * into the adapter's dataObj and loads the header image, either directly or through _CloudImage
 * when a blur value is set in remote config. A scroll listener moves the header image for a
 * parallax effect, and the retry card calls getData again.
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

public class LastScienceItem extends AppCompatActivity {

    /**
     * Created in onCreate with the parentContainer view and the "scienza" key; its ad is reloaded
     * whenever the configuration changes.
     */
    AdManager_InsideActivity mAdManager_InsideActivity;
    public Toolbar toolbar = null;
    public LastNewsViewAdapter adapter = null;
    public RecyclerView listView = null;
    public ImageView TopBg;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (this.mAdManager_InsideActivity != null) {
                this.mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_science_item);

        // Requires the content view set just above, since it receives
        // findViewById(R.id.parentContainer).
        this.mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, findViewById(R.id.parentContainer), "scienza");
        this.toolbar = findViewById(R.id.toolbar);
        try {
            // Title display is turned off and the up arrow on, with the up press handled in
            // onOptionsItemSelected; any failure here is ignored so the screen still loads.
            this.setSupportActionBar((Toolbar) this.toolbar);
            this.getSupportActionBar();
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        _ApiV2.LogEvent(this, "scienzaHomeView", "appView");
        // A title is set on the toolbar only when remote config nr_a_science_home_show_title is
        // true.
        if (FirebaseRemoteConfig.getInstance().getBoolean("nr_a_science_home_show_title")) {
            this.toolbar.setTitle(Language.getInstance(this).get_("articoli_"));
        }

        TopBg = (ImageView) findViewById(R.id.TopBg);
        listView = (RecyclerView) findViewById(R.id.listView);
        // The adapter must exist before getData runs, because onDataLoaded writes its dataObj.
        adapter = new LastNewsViewAdapter(this, 1);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        getData();

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // parallax: move the top background with the scroll, limited by the remote maximum
                float val = (float) -recyclerView.computeVerticalScrollOffset()
                        * (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_speed");
                try {
                    // Example: scroll offset 400 and speed 0.5 give val -200; with maximum -150,
                    // -200 <= -150 so val becomes -150 and the image stops there. If reading the
                    // maximum throws, val is applied unclamped.
                    float max = (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_maximum");
                    if(val <= max){
                        val = max;
                    }
                }catch (Exception e){}
                if(LastScienceItem.this.TopBg.getTranslationY() != val){
                    LastScienceItem.this.TopBg.setTranslationY(val);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes the activity directly instead of running the default back handling.
            finish();
        }catch (Exception e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check If User Selected Button or Other
        int id = item.getItemId();
        if (id == android.R.id.home){
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Also called from the retry card; each call resets the screen to its loading state before the
     * request.
     */
    public void getData(){
        showLoadingElement();
        hideProblemElement();
        // URL joins _ApiV2.httpPrefix() with the current language code, so a language of "en" ends
        // the path in "en-all.json".
        String finalUrl = _ApiV2.httpPrefix() +
                "://static.app.example/app.data.packaged/natural_remedies/science_section/"+Language.getInstance(this).getLanguage()+"-all.json";
        // genericGet hands its success flag and response text to onDataLoaded.
        _ApiHttpMethods.genericGet(this, finalUrl, (resultBoolean, resultText) -> onDataLoaded(resultBoolean, resultText));
    }

    private void onDataLoaded(Boolean resultBoolean, String resultText){
        // Hidden on both outcomes. A parse failure on success also shows the retry card.
        hideLoadingElement();
        if(resultBoolean){
            //Successful
            try {
                Gson gson = new Gson();
                LastNewsV2StructMain obj = gson.fromJson(resultText, LastNewsV2StructMain.class);
                // The list is set and notified before the header image is handled, so a later
                // image error cannot hide groups that already loaded.
                this.adapter.dataObj = obj.list;
                this.adapter.notifyDataSetChanged();

                // 0 selects the direct URL below; any other value is passed to _CloudImage.get.
                int blur = (int) FirebaseRemoteConfig.getInstance().getLong("nr_a_science_home_image_blur");

                if(blur == 0){
                    Glide.with(
                            this.TopBg.getContext())
                            .load("http://cloudimage.app.example/v1/natural_remedies_extra/s3/" +
                                    obj.image.concat("/get/400x0.webp"))
                            .centerCrop()
                            .error(R.drawable.placeholder_offline)
                            .into(this.TopBg);
                }else{
                    //s3/{CATEGORY}/{FILENAME}
                    String tinyData = obj.image;
                    // Example: image "herbs/mint.jpg" gives bucket "herbs"; substring drops
                    // "herbs" to leave "/mint.jpg", and the next line drops the slash to give
                    // "mint.jpg". An image with no slash leaves an empty filename, so substring(1)
                    // throws and the list remains without a header image.
                    String bucket = tinyData.split("/")[0];
                    String filename = tinyData.substring(bucket.length());
                    filename = filename.substring(1);
                    String finalUrl = _CloudImage.build("500x500", "out.webp", _CloudImage.get("s3", bucket, filename, blur));
                    Glide.with(this.TopBg.getContext())
                            .load(finalUrl)
                            .centerCrop()
                            .error(R.drawable.placeholder_offline)
                            .into(this.TopBg);
                }

            } catch (Exception e) {
                // Only when the list itself did not load; a header image failure keeps the list.
                if (this.adapter.dataObj == null)
                    showProblemElement((view)->{
                        onRetryClick(view);
                    });
            }
        }else{
            // Shown when the request itself fails.
            showProblemElement((view)->{
                onRetryClick(view);
            });
        }
    }

    /**
     * Retry just repeats getData, which shows the loading panel again and hides the card.
     */
    private void onRetryClick(View view){
        getData();
    }
    
    public void showLoadingElement() {
        try {
            RelativeLayout loading_panel = (RelativeLayout) findViewById(R.id.loading_panel);
            loading_panel.setVisibility(View.VISIBLE);
        }catch (Exception e){}
    }

    public void hideLoadingElement(){
        try {
            RelativeLayout loading_panel = (RelativeLayout) findViewById(R.id.loading_panel);
            loading_panel.setVisibility(View.GONE);
        }catch (Exception e){}
    }

    /**
     * Shows the retry card with the zoom animation and wires its riprova button to handler_; both
     * callers here pass onRetryClick.
     */
    public void showProblemElement(View.OnClickListener handler_){
        try {
            CardView cardRiprova = (CardView) findViewById(R.id.card_riprova);
            Animation uttoAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom);
            cardRiprova.startAnimation(uttoAnimation);
            cardRiprova.setVisibility(View.VISIBLE);
            Button riprova = (Button) cardRiprova.findViewById(R.id.riprova);
            riprova.setOnClickListener(handler_);
        }catch (Exception e){}
    }

    /**
     * Called by getData so that every request starts with the card hidden.
     */
    public void hideProblemElement(){
        try {
            CardView cardRiprova = (CardView) findViewById(R.id.card_riprova);
            cardRiprova.setVisibility(View.GONE);
        }catch (Exception e){}
    }
}
