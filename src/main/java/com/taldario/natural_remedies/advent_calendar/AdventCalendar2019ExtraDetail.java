/*
 * Shows one calendar day: title, story, text and a header image, plus a horizontal strip of
 * neighbouring open days and sharing actions. onCreate reads the "value" extra and calls getData,
 * which clears the screen and requests the detail; onDetailLoaded fills the views, stores the
 * image address and share link, then calls loadNearPosts, whose callback onSimilarLoaded picks up
 * to three nearby open days from the full list. Picking one of those sets value and runs getData
 * again in the same activity. Share requests arrive as EventBus messages while the screen is
 * started and pass through ShareCurrent to ShareNowReq.
 */
package com.taldario.natural_remedies.advent_calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.natural_remedies.DetailShareBlockView;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies._AppShared;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.structs._SharedDataStructMsg;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdventCalendar2019ExtraDetail extends AppCompatActivity {

    AdManager_InsideActivity mAdManager_InsideActivity;

    /**
     * Key of the day on screen: sent to getDetail, compared with list values to find neighbours,
     * and replaced when a neighbour is picked.
     */
    private String value = "";
    private String title = "";
    private String image = "";
    /**
     * title, image and link are filled by onDetailLoaded and cleared by getData, so a share
     * started between those two calls sees empty values.
     */
    private String link =  "https://remedies.example";

    private TextView text;
    private ProgressBar loading;
    private TextView story;
    private TextView storyTitle;
    private ImageView fullBg;

    private NestedScrollView scroll;
    private LinearLayout textBg;
    private FrameLayout topSpacer;

    /**
     * The adapter built in RefreshNearPostsView receives this same list object, so clearing or
     * filling it changes what the strip shows.
     */
    private ArrayList<AdventCalendar2019ListStruct> similar = new ArrayList<>();

    /**
     * A new adapter and layout manager are set on every call, so the strip always shows what
     * similar holds at that moment; getData calls it with an emptied list to remove the previous
     * neighbours.
     */
    private void RefreshNearPostsView(){
        try {
            RecyclerView listView = findViewById(R.id.similarView);
            AdventCalendar2019SimilarAdapter adapter = new AdventCalendar2019SimilarAdapter(
                    (ok, newValue) -> onValueSelected(ok, newValue),
                    this, AdventCalendar2019ExtraDetail.this, similar);

            listView.setHasFixedSize(true);
            listView.setAdapter(adapter);
            // Layout Manager
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(manager);
        } catch (Exception e) {
        }
    }

    /**
     * Callback from the neighbour strip: the ok flag is not checked, and the chosen value reloads
     * this same screen in place.
     */
    private void onValueSelected(Boolean ok, String newValue){
        try {
            value = newValue;
            getData();
        }catch (Exception e){}
    }


    /**
     * All view updates share one try, so a parse failure or a null field stops them part-way; the
     * spinner is hidden either way. textBg is made visible last, only once the text is set.
     */
    private void onDetailLoaded(Activity activity, Boolean ok, String result){

        try {
            if (ok) {
                Gson gson = new Gson();
                AdventCalendar2019DetailStruct detail = gson.fromJson(result, AdventCalendar2019DetailStruct.class);
                storyTitle.setText(detail.title);
                story.setText(detail.story);
                text.setText(detail.text);

                title = detail.title;
                String language = Language.getInstance(AdventCalendar2019ExtraDetail.this.getApplicationContext()).getLanguage();

                // The share link is rebuilt from the language code each time, replacing the value
                // cleared in getData.
                link = "https://" + language + ".remedies.example";

                try {
                    String top720 = "http://images.example/v1/natural_remedies_advent_2019/s3/app.natural.remedies/post_images/"
                            .concat(detail.image).concat("/get/720x575.webp");
                    // Stored so a later share can send this image address as the pin media.
                    image = top720;
                    Glide
                            .with(fullBg)
                            .load(top720)
                            .fitCenter()
                            .centerCrop()
                            .into(fullBg);
                }
                catch (Exception e){}

                _AppShared.getInstance().sharerChecker(activity);

                // The neighbour lookup runs only after a successful detail load and fetches the
                // whole day list again.
                loadNearPosts();

                textBg.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}

        try {
            loading.setVisibility(View.GONE);
        }catch (Exception e){}

    }

    /**
     * Finds the entry whose trimmed value equals the current value and collects those at offsets
     * -2, -1 and +1 that are open. Out-of-range offsets throw and are skipped, so for the first
     * entry (i = 0) only i + 1 can be added, and for the last only i - 2 and i - 1. If nothing
     * matches, the strip is not rebuilt and stays as getData left it, empty.
     */
    private void onSimilarLoaded(Boolean ok, String result){
        try {
            if (ok) {
                Gson gson = new Gson();
                AdventCalendar2019ListStruct[] remotelist = gson.fromJson(result, AdventCalendar2019ListStruct[].class);
                similar.clear();
                for (int i = 0; i < remotelist.length; i++) {
                    if (remotelist[i].value.trim().equals(value)) {
                        try {
                            if (remotelist[i - 2] != null && remotelist[i - 2].open){
                                similar.add(remotelist[i - 2]);
                            }
                        }catch (Exception ex){}
                        try {
                            if (remotelist[i - 1] != null && remotelist[i - 1].open){
                                similar.add(remotelist[i - 1]);
                            }
                        }catch (Exception ex){}
                        try {
                            if (remotelist[i + 1] != null && remotelist[i + 1].open){
                                similar.add(remotelist[i + 1]);
                            }
                        }catch (Exception ex){}
                        // The break stops at the first matching entry, so duplicate values after
                        // it are never looked at.
                        RefreshNearPostsView();
                        break;
                    }
                }
           }
        }catch (Exception e){}

        try {
            loading.setVisibility(View.GONE);
        }catch (Exception e){}
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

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

        setContentView(R.layout.activity_extra_detail);

        //*** ads ***//
        mAdManager_InsideActivity = new AdManager_InsideActivity(
                this, AdventCalendar2019ExtraDetail.this,
                (View)findViewById(R.id.parentContainer),
                "advent"
        );


        /**
         *  INIT
         */
        text = (TextView)findViewById(R.id.text);
        story = (TextView)findViewById(R.id.story);
        storyTitle =  (TextView)findViewById(R.id.storyTitle);
        loading = (ProgressBar)findViewById(R.id.loading);
        fullBg = (ImageView)findViewById(R.id.fullBg);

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

            toolbar.setTitle("");
        }catch (Exception err){}


        scroll = (NestedScrollView)findViewById(R.id.scroll);
        textBg = (LinearLayout)findViewById(R.id.textBg);
        topSpacer = (FrameLayout)findViewById(R.id.topSpacer);

        // The top spacer is set to 40 percent of the screen height, e.g. floor(40 * 2000 / 100) =
        // 800 px on a 2000 px tall display, so the text starts below the header image.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density  = getResources().getDisplayMetrics().density;
            float heightPx = outMetrics.heightPixels;

            ViewGroup.LayoutParams params = topSpacer.getLayoutParams(); //get your LayoutParams left as current
            float percentual = 40;
            float fixedPixel = percentual * heightPx / 100;
            params.height = (int) Math.floor(fixedPixel); //set your dimension here
            topSpacer.setLayoutParams(params);

        }
        catch (Exception e){}

        // Starts at alpha 210, the same minimum the scroll listener passes, so the first scroll
        // event causes no jump in opacity.
        try {
            textBg.setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 210));
            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateTextBgAlpha(10,210,250,v,scrollX,scrollY,oldScrollX, oldScrollY);
                }
            });
        }
        catch (Exception e){}



        /**
         * get data
         */
        if (getIntent().hasExtra("value")){
            value = getIntent().getStringExtra("value");
        }
        getData();

    }


    /**
     * Alpha grows by one for every distanceVisibleAfterScroll pixels scrolled and stops at
     * maxAlpha; with the arguments 10, 210 and 250, a scrollY of 150 gives 210 + 15 = 225, and any
     * scrollY of 400 or more gives 250. Only scrollY is used.
     */
    private void updateTextBgAlpha(final float distanceVisibleAfterScroll, final int minAlpha, final int maxAlpha, final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY){

        int newAlpha = minAlpha + (int)Math.floor(scrollY / distanceVisibleAfterScroll);
        if (newAlpha > maxAlpha){
            newAlpha = maxAlpha;
        }

        textBg.setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, newAlpha));
    }

    private void loadNearPosts(){
        AdventCalendar2019_Api.getList(this, (ok, result) -> onSimilarLoaded(ok, result));
    }


    /**
     * Fills the %title%, %app% and %link% placeholders of the localized template; nothing is
     * shared while link is blank, which holds from getData until a detail has loaded.
     */
    public void ShareCurrent(String where){

        try {
            _ApiV2.LogEvent(this, "share/" + where,"share");

            String shareText = Language.getInstance(AdventCalendar2019ExtraDetail.this).get_("reading_").replace("%title%", title).replace("%app%", Language.getInstance(AdventCalendar2019ExtraDetail.this).get_("home")).replace("%link%", link);

            if (!link.trim().equals("")) {

                ShareNowReq(shareText, title, link, where);
            }
        }
        catch (Exception e){}
    }

    /**
     * For the three named sources it tries an intent bound to one app package and returns if that
     * app resolves; for any other source, such as "messenger", for an app that is not installed,
     * or after an exception, it falls through to the system chooser with textComplete. The
     * app-bound intents send only text plus link, not textComplete.
     */
    public void ShareNowReq(String textComplete, String text, String link, String source) {

        try {
            if (source.trim().equals("facebook")) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        text + " " + link
                );

                shareIntent.setType("text/plain");

                shareIntent.setPackage("com.facebook.katana");

                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                    return;
                }
            }

            if (source.trim().equals("whatsapp")) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        text + " " + link
                );

                shareIntent.setType("text/plain");

                shareIntent.setPackage("com.whatsapp");

                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                    return;
                }
            }

            if (source.trim().equals("pinterest")) {

                String imageToShare = this.image;

                String toShare = text + " " + Language.getInstance(AdventCalendar2019ExtraDetail.this).get_("hashtag");

                // The link, the stored image address and the text with the localized hashtag are
                // each URL-encoded as UTF-8 before going into the query string.
                String pinterestUrl =
                        "https://www.pinterest.com/pin/create/button/" +
                                "?url=" + URLEncoder.encode(link, "UTF-8") +
                                "&media=" + URLEncoder.encode(imageToShare, "UTF-8") +
                                "&description=" + URLEncoder.encode(toShare, "UTF-8");

                Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl));
                shareIntent.setPackage("com.pinterest");

                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                    return;
                }
            }
        } catch (Exception ex) {
        }

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, textComplete);
        startActivity(Intent.createChooser(i, Language.getInstance(AdventCalendar2019ExtraDetail.this).get_("suggest_choose")));
    }



    /**
     *  LOAD DATA
     */
     public void getData(){

         //Log Event
         _ApiV2.LogEvent(AdventCalendar2019ExtraDetail.this, "advent_2019_detail/" + value, "detail");

         // Scroll position, views and share fields are reset first so the previous day's content
         // does not stay visible while the new one loads, which matters when a neighbour is picked
         // on this same screen.
         scroll.scrollTo(0,0);

         storyTitle.setText("");
         story.setText("");
         text.setText("");
         fullBg.setImageBitmap(null);

         title = "";
         image = "";
         link = "";
         textBg.setVisibility(View.GONE);
         similar.clear();
         RefreshNearPostsView();

        loading.setVisibility(View.VISIBLE);
         // The callback passes this activity along so onDetailLoaded can hand it to sharerChecker.
         AdventCalendar2019_Api.getDetail(this, value, (ok, result) -> onDetailLoaded(AdventCalendar2019ExtraDetail.this, ok, result));
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Registered only between onStart and onStop, so share messages are handled only while this
     * screen is visible; the register and unregister calls must stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    // Called on the main thread when a shared message is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(_SharedDataStructMsg event){

        // Each key is checked on its own, and "sharedRefreshed" refreshes both share block views
        // in the layout.
        if (event.key.trim().equals("@share/facebook")){
            ShareCurrent("facebook");
        }

        if (event.key.trim().equals("@share/messenger")){
            ShareCurrent("messenger");
        }

        if (event.key.trim().equals("@share/whatsapp")){
            ShareCurrent("whatsapp");
        }

        if (event.key.trim().equals("@share/pinterest")){
            ShareCurrent("pinterest");
        }

        if (event.key.trim().equals("sharedRefreshed")){
                DetailShareBlockView share_block = (DetailShareBlockView) findViewById(R.id.DetailShareBlockView_1);
                DetailShareBlockView share_block2 = (DetailShareBlockView) findViewById(R.id.DetailShareBlockView_2);
                share_block.refresh();
                share_block2.refresh();
        }

    }



}
