/*
 * Shows one remedy's detail screen. It reads a reference and a type from the launching Intent,
 * fetches the content once on the first start, and fills a title, body text and header image.
 * Calendar entries arrive as JSON through the app's generic GET helper and are parsed field by
 * field. Other entries are fetched with OkHttp and parsed by DetailStruct, and both paths end in
 * FillViewNow on the main thread. The toolbar menu is rebuilt from three flags each time
 * invalidateOptionsMenu runs, and starred state is read from the local database on a worker
 * thread.
 */
package com.taldario.natural_remedies;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.structs.DetailStruct;
import com.taldario.structs.ItemStruct;
import com.taldario.utilities.DbManage;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DetailView extends AppCompatActivity{

    /* Variables */
    public Toolbar toolbar                                                              = null;
    private NestedScrollView scroller                                                   = null;
    private ImageView image                                                             = null;
    private TextView title                                                              = null;
    private TextView text                                                               = null;
    private DetailStruct data                                                           = null;
    /**
     * Screen size in dp and in pixels, filled by initializeViews before the content request is
     * sent.
     */
    public float density                                                                = 0f, dpWidth = 0f, dpHeight = 0f, realWidth = 0f, realHeight = 0f;
    /**
     * Menu flags read by onCreateOptionsMenu. isLoaded makes onStart fetch only once per activity
     * instance.
     */
    private Boolean show_share                                                          = false, show_unlike = false, show_like = false, isLoaded = false;
    /**
     * isStarred is set by markStarred and by the menu handlers, and decides which of the like and
     * unlike items ResetStarredStatus shows.
     */
    public Boolean hasRotate                                                            = false, isStarred = false;

    AdManager_InsideActivity mAdManager_InsideActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        /* on create instance */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view);

        // Banner ad
        mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, this.findViewById(R.id.main), "detail");

        // A recreated activity gets hasRotate true, because onSaveInstanceState always stores
        // true.
        if (savedInstanceState != null) {
            this.hasRotate = savedInstanceState.getBoolean("hasRotate", false);
        }

        /* Get toolbar and set it */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar();

        /* Set back button and no title */
        try{
            // Any exception here is ignored, which leaves the screen without the up arrow or with
            // the default title.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("");
        }catch(Exception e){}
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the banner after a configuration change. Any exception from the ad manager is
        // ignored.
        try{ mAdManager_InsideActivity.adManager.reloadAd(); }catch(Exception e){}
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores true whatever the current value, so the next instance always reads hasRotate as
        // true.
        savedInstanceState.putBoolean("hasRotate", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        /* check if already loaded */
        if(isLoaded){ return; }
        isLoaded = true;

        /* set everything on initialization params */
        this.LoadReq();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Each block adds one always-visible item whose id matches a case in
        // onOptionsItemSelected: 20 is share, 30 is like and 40 is unlike. Icons are tinted white
        // with SRC_ATOP, so only their opaque pixels change colour.
        if(show_share) {
            MenuItem mnu1 = menu.add(Menu.NONE, 20, 1, "Share");
            mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            Drawable d1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_share_black_24dp, getTheme());
            d1.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            mnu1.setIcon(d1);
        }

        if(show_like) {
            MenuItem mnu1 = menu.add(Menu.NONE, 30, 1, "Like");
            mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            Drawable d1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_like_icon, getTheme());
            d1.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            mnu1.setIcon(d1);
        }

        if(show_unlike) {
            MenuItem mnu1 = menu.add(Menu.NONE, 40, 1, "Unlike");
            mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            Drawable d1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_like_icon_no, getTheme());
            d1.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            mnu1.setIcon(d1);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home: finish(); return true;
            case 20: Share(); break;
            // Item 30 is shown while the entry is starred. Choosing it deletes the stored row by
            // rif and switches the menu to item 40.
            case 30: _App.getInstance().dbmanage(this).remove_data(this.data.rif); this.isStarred = false; ResetStarredStatus(); break;
            // Item 40 stores a minimal ItemStruct holding only title and rif, with empty what and
            // image, then switches the menu to item 30.
            case 40: ItemStruct a = new ItemStruct(); a.title = data.title; a.rif = data.rif; a.what = ""; a.image = ""; _App.getInstance().dbmanage(this).store_data(a); this.isStarred = true; ResetStarredStatus(); break;
        }
        // Cases 20, 30 and 40 break and still pass the item to the superclass. Home returns early
        // after finish().
        return super.onOptionsItemSelected(item);
    }

    public void showLoadingElement(){
        try{ ((RelativeLayout)findViewById(R.id.loading_panel)).setVisibility(View.VISIBLE); }catch(Exception e){}
    }

    public void hideLoadingElement(){
        try{ ((RelativeLayout)findViewById(R.id.loading_panel)).setVisibility(View.GONE); }catch(Exception e){}
    }

    /**
     * If the Intent has no "rif" extra, the loading panel stays visible because nothing else hides
     * it. A null "type" with a set rif makes getData throw, which is caught here, so no request is
     * sent.
     */
    public void LoadReq(){
        showLoadingElement();
        try{
            String rif = getIntent().getStringExtra("rif"), type = getIntent().getStringExtra("type");

            if(rif!=null){
                // Views must be looked up before the request, because FillViewNow writes to them
                // when the response arrives.
                initializeViews();
                this.getData(rif, type);
            }
        }catch(Exception e){}
    }

    public void Share(){
        try{
            // The shared text is the title, a space and the link.
            String content = this.data.title+" "+this.data.link;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(sendIntent, Language.getInstance(this).get_("suggest_choose")));
        }catch(Exception e){ }
    }

    public void FillViewNow(){
        try {
            // Called on the main thread from both parse paths. The scroller hidden in
            // initializeViews becomes visible only once data exists.
            hideLoadingElement();
            if (this.data != null) {
                scroller.setVisibility(View.VISIBLE);

                _ApiV2.LogEvent(this, this.data.title, "appView");
                title.setText(this.data.title);
                text.setText(this.data.text);

                // data.image holds a key, not a full URL. parseData strips a fixed host prefix, so
                // both sources fit this 1000x1000 path.
                String image="http://images.studio-host.example/v1/natural_remedies/s3/app.natural.remedies/"+this.data.image+"/get/1000x1000.jpg";
                try {
                    Glide.with(this.image.getContext())
                            .load(image)
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())          ///< use cross fade animation
                            .into(this.image);
                } catch (Exception ignore) {}


                // A blank link keeps share hidden. Calendar entries get a link in parseData, which
                // has already turned share on.
                if(!this.data.link.trim().equals("")){ this.show_share = true; invalidateOptionsMenu(); }

                /* read the starred items in background */
                DbManage db = _App.getInstance().dbmanage(this);
                // The database read runs off the main thread. loadStarred hands the list back
                // through runOnUiThread because markStarred changes the menu.
                new Thread(() -> loadStarred(db)).start();
            }
        }catch(Exception e){ }
    }

    public void ResetStarredStatus(){
        // With a blank rif, neither like nor unlike is shown. Otherwise exactly one of show_like
        // and show_unlike becomes true.
        if(this.data.rif.trim().equals("")){ return; }

        this.show_like = false;
        this.show_unlike = false;

        if(isStarred){ this.show_like = true; } else{ this.show_unlike = true; }

        invalidateOptionsMenu();
    }

    /**
     * Only ever sets isStarred to true, so an entry missing from the list keeps its current value.
     * The stored rif is trimmed before comparing, but the current one is not.
     */
    private void markStarred(ArrayList array){
        for(int i=0;i<array.size();i++){
            ItemStruct current = (ItemStruct) array.get(i);

            if(current.rif.trim().equals(this.data.rif)){
                this.isStarred = true;
            }
        }

        ResetStarredStatus();
    }

    private void loadStarred(DbManage db){
        ArrayList<ItemStruct> array = db.read_data();

        runOnUiThread(() -> markStarred(array));
    }

    public void initializeViews(){
        /* init device information */
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        density  = getResources().getDisplayMetrics().density;
        // Converts pixels to dp: for example, 1080 px at density 2.625 gives about 411 dp.
        dpWidth  = outMetrics.widthPixels / density;
        dpHeight = outMetrics.heightPixels / density;
        realWidth = (float)outMetrics.widthPixels;
        realHeight = (float)outMetrics.heightPixels;

        /* Get view object instances */
        scroller = (NestedScrollView) findViewById(R.id.scroller);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        text = (TextView) findViewById(R.id.text);
        // The scroller stays hidden until FillViewNow has data, so only the loading panel shows in
        // the meantime.
        scroller.setVisibility(View.GONE);
    }

    public void getData(String rif, String type){
        // Calendar entries go through the generic GET helper, whose callback passes success and
        // body to parseData. Every other type uses the OkHttp path below.
        if(type.trim().equals("calendar")){
            _ApiHttpMethods.genericGet(this, _ApiV2.httpPrefix()+"://static.studio-host.example/natural-remedies-db/advent-calendar-detail/"+rif, (success, result) -> parseData(success, result));
            return;
        }

        // OkHttp calls onResponse on a background thread, and parsing ends in view updates, so the
        // handler posts it back to the main thread.
        Handler main = new Handler(getMainLooper());
        Request request = new Request.Builder().url("https://cdn.studio-host.example/efs/"+rif).build();
        Call call = _App.getInstance().http(this).newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            // On a network failure only the stack trace is printed, and the loading panel stays
            // visible.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) { e.printStackTrace(); }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                try{
                    response.body();

                    // Non-2xx responses are dropped, so the screen keeps showing the loading
                    // panel.
                    if(response.isSuccessful()){
                        // The whole body is read here, before the finally block closes the
                        // response.
                        final String myResponse = response.body().string();
                        main.post(() -> parseResponse(myResponse));
                    }
                }catch(Exception e){}finally{ response.close(); }
            }

            private void parseResponse(String result){
                    try{
                            // If DetailStruct fails to parse, FillViewNow is skipped and the
                            // loading panel stays up.
                            data = new DetailStruct(result);
                            FillViewNow();
                    } catch(Exception exception){ }
            }
        });
    }

    private void parseData(Boolean success, String result){
        try {
            // When the request did not succeed, nothing changes and data keeps its previous value.
            if (success) {
                this.data = new DetailStruct();

                JSONObject item = new JSONObject(result);
                if (item.has("title")) this.data.title = item.getString("title");
                if (item.has("text")) this.data.text = item.getString("text");
                if (item.has("image")) {
                    this.data.image = item.getString("image");
                    // Removes the fixed storage-host prefix so only the key remains for
                    // FillViewNow's URL. Values without that prefix pass through unchanged.
                    this.data.image = this.data.image.replace("https://s3-eu-west-1.amazonaws.com/app.natural.remedies/", "");
                }

                try{
                    // The link uses the current language code as the subdomain of a fixed site. If
                    // the language lookup fails, share stays off but the entry is still shown.
                    this.data.link = "https://"+Language.getInstance(getApplicationContext()).getLanguage()+".remedies-site.example";
                    this.show_share = true;
                    invalidateOptionsMenu();
                }catch(Exception e){ e.getLocalizedMessage(); }

                FillViewNow();
            }
        }catch(Exception e){}
    }
}
