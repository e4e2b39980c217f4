/*
 * Shows the detail page for one food-vitamin entry, fetched as JSON from a remote API using the
 * "link" extra from the launching Intent. onCreate binds views, registers observers on two lazily
 * created LiveData holders, then calls ReloadData, which posts a loading status and runs the HTTP
 * fetch on a network executor. The fetch posts back either the parsed struct or a failure status.
 * applyLoadingStatus toggles the progress bar and retry card, while applyDetailData fills text,
 * the image and two tables built row by row from views created in code. Sharing comes from the
 * toolbar menu item and from EventBus messages received between onStart and onStop, and both lead
 * into ShareCurrent and ShareNowReq.
 */
package com.taldario.natural_remedies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.FoodVitamins_DetailStruct;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.structs._SharedDataStructMsg;

import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class View_FoodVitamins_Detail extends AppCompatActivity {
    ImageView image;
    TextView title;
    TextView text;
    /**
     * Display density in pixels per dp, multiplied into every dp size used when building table
     * rows; it stays 0 until onCreate runs.
     */
    public float density = 0;
    /**
     * Last path segment requested from the API, taken from the "link" Intent extra and also used
     * in the logged event name.
     */
    String value="";
    /**
     * Screen width in pixels, which the table builders treat as the full row width when dividing
     * space between columns.
     */
    public float screen_width;
    public float screen_height;
    //Controls
    ProgressBar loadingView;
    TextView dailyIntakeTitle, noteTitle,note,foodsQuantityTitle;
    LinearLayout noteContainer,dailyIntakeTable,foodsQuantityTable;
    /**
     * Both LiveData holders are created lazily by getData and getLoading, but ReloadData and
     * fetchDetailData use the fields directly, so those getters must run first, as they do in
     * onCreate.
     */
    private MutableLiveData<FoodVitamins_DetailStruct> dataContainer;
    private MutableLiveData<DataStatus> loading;
    Button riprova;
    CardView card_riprova;
    DetailShareBlockView DetailShareBlockView_1;
    AdManager_InsideActivity mAdManager_InsideActivity;

    @SuppressLint({"MissingInflatedId", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__food_vitamins__detail);
        // The ad manager is bound to the container view; onConfigurationChanged later asks it to
        // reload its ad.
        mAdManager_InsideActivity = new AdManager_InsideActivity(this,this,findViewById(R.id.container),"view");
        //Screen Size
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        density = getResources().getDisplayMetrics().density;
        screen_width  = outMetrics.widthPixels ;
        screen_height = outMetrics.heightPixels ;

        Bundle extras = getIntent().getExtras();
        // Without extras the method stops here, so no views are bound, no observers are registered
        // and no data is requested.
        if (extras == null) {
            return;
        }

        //Back button
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        try{
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }catch (Exception ee){}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        value = extras.getString("link");
        _ApiV2.LogEvent(this,"foodVitaminsDetail/"+value,"appDetail");

        setTitle("");
        loadingView = (ProgressBar) findViewById(R.id.loadingView);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        text = (TextView) findViewById(R.id.text);

        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        dailyIntakeTitle = (TextView) findViewById(R.id.dailyIntakeTitle);
        dailyIntakeTable = (LinearLayout) findViewById(R.id.dailyIntakeTable);
        foodsQuantityTitle = (TextView) findViewById(R.id.foodsQuantityTitle);
        foodsQuantityTable = (LinearLayout) findViewById(R.id.foodsQuantityTable);
        note = (TextView) findViewById(R.id.note);
        noteTitle = (TextView) findViewById(R.id.noteTitle);
        noteContainer = (LinearLayout) findViewById(R.id.noteContainer);
        card_riprova = (CardView) findViewById(R.id.card_riprova);
        riprova = (Button) findViewById(R.id.riprova);
        DetailShareBlockView_1 = (DetailShareBlockView) findViewById(R.id.DetailShareBlockView_1);
        // Retry simply reruns ReloadData through onRetryClicked.
        riprova.setOnClickListener(v -> onRetryClicked(v));


        _AppShared.getInstance().sharerChecker(this);
        // Observers are attached before ReloadData so both the first posted loading status and the
        // data reach the UI.
        getLoading().observe(this, status -> applyLoadingStatus(status));
        getData().observe(this, data -> applyDetailData(data));
        ReloadData();
    }

    /**
     * Appends a full-width horizontal row to parentTable with 10dp padding on every side and the
     * given background colour, and returns it so cells can be added. Color.parseColor throws for a
     * malformed string, and the "#AARRGGBB" form carries transparency; for example "#26375671" has
     * alpha 0x26.
     */
    private LinearLayout addRowContainer(LinearLayout parentTable,String color)
    {
        LinearLayout row_container = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row_container.setPadding((int)Math.floor(10*density),(int)Math.floor(10*density),(int)Math.floor(10*density),(int)Math.floor(10*density));
        row_container.setLayoutParams(lp);
        row_container.setOrientation(LinearLayout.HORIZONTAL);
        row_container.setBackgroundColor(Color.parseColor(color));
        parentTable.addView(row_container);

        return row_container;
    }

    /**
     * Adds one 17sp cell of the given pixel width to a row, with marginEnd as its right margin.
     * The argument named fontSize is applied as the cell's layout gravity inside the row, and
     * gravity aligns the text within the cell; callers pass Gravity.CENTER_VERTICAL with LEFT or
     * RIGHT.
     */
    private void addRowItem(LinearLayout row_container,String title_1,int width,int marginEnd,int fontSize,int gravity)
    {
        TextView title_1_container = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        row_container.addView(title_1_container);
        lp.rightMargin = marginEnd;
        lp.gravity = fontSize;
        title_1_container.setGravity(gravity);
        title_1_container.setLayoutParams(lp);
        title_1_container.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        title_1_container.setText(title_1);
    }

    /**
     * Same as addRowItem but for header cells, which differ only in being 16sp and bold.
     */
    private void addRowItemTitle(LinearLayout row_container,String title_1,int width,int marginEnd,int fontSize,int gravity)
    {
        TextView title_1_container = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        row_container.addView(title_1_container);
        lp.rightMargin = marginEnd;
        lp.gravity = fontSize;
        title_1_container.setGravity(gravity);
        title_1_container.setLayoutParams(lp);
        title_1_container.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        title_1_container.setText(title_1);
        title_1_container.setTypeface(null, Typeface.BOLD);
    }

    private void addLineSeparator(LinearLayout parentTable)
    {
    }


    //Table Food
    public void CreateTableRowFood(@NonNull LinearLayout targetContainer,@NonNull FoodVitamins_DetailStruct.tableConfiguration tableConfiguration, @NonNull FoodVitamins_DetailStruct.quantityTable[] dataList){
        // Clears the table first so that repeated calls, such as after a retry, don't stack
        // duplicate rows.
        targetContainer.removeAllViews();
        int col_1_width;
        int col_2_width;
        int public_margin =(int) Math.floor(15*density);
        int table_internal_padding =(int) Math.floor(10*density);
        int table_text_inter_padding =(int) Math.floor(10*density);


        int container_total_width;
        // The configured size is a dp value held in a string, for example "60". A non-numeric
        // value throws here, outside any try, and the exception propagates to the caller.
        col_2_width =(int) Math.floor((Float.parseFloat(tableConfiguration.sizes))*density);
        int total_cols = tableConfiguration.cols.length;
        container_total_width = (int) Math.floor(screen_width);
        // The first column gets whatever width remains after the margins, paddings and fixed-width
        // columns. With density 2, screen_width 1080, sizes "60" and three cols, the margin is 30,
        // both paddings are 20 and col_2_width is 120, so col_1_width = 1080 - 60 - 240 - 40 - 40
        // = 700px.
        col_1_width = container_total_width - (public_margin*2) - ((total_cols-1) * col_2_width) - (table_text_inter_padding*2) - (table_internal_padding*2);

        // Adding Header
        LinearLayout row_container = addRowContainer(targetContainer,"#26375671");
        // The header always reads cols[0] to cols[2]; if there are fewer entries, the index error
        // is swallowed and only the cells added before it remain.
        try {
            addRowItemTitle(row_container, tableConfiguration.cols[0], col_1_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.LEFT);
            addRowItemTitle(row_container, tableConfiguration.cols[1], col_2_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
            addRowItemTitle(row_container, tableConfiguration.cols[2], col_2_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
        }catch (Exception ee){}
        addLineSeparator(targetContainer);
        //Adding items
        int loopIndex = 0;
        for (FoodVitamins_DetailStruct.quantityTable d : dataList){
            // Rows alternate between two nearly transparent backgrounds, grey for even indexes and
            // black for odd ones, which gives a striped table.
            String lineColor = "#0D848484";
            if(loopIndex % 2 == 1) lineColor = "#0D000000";
            LinearLayout row_container_tmp = addRowContainer(targetContainer,lineColor);
            try {
                // Each data row shows title in the wide left column, with quantity and quantity_1
                // right-aligned in the two fixed columns. A failure leaves the row partly filled
                // but does not stop the table.
                addRowItem(row_container_tmp, d.title, col_1_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.LEFT);
                addRowItem(row_container_tmp, d.quantity, col_2_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
                addRowItem(row_container_tmp, d.quantity_1, col_2_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
            }catch (Exception ee){}
            addLineSeparator(targetContainer);
            loopIndex++;
        }
    }




    //Table Intake
    public void CreateTableRowIntake(@NonNull LinearLayout targetContainer,@NonNull FoodVitamins_DetailStruct.tableConfiguration tableConfiguration, @NonNull FoodVitamins_DetailStruct.quantityTable[] dataList){
        // Unlike the food table, this table gives all three columns an equal share of the width.
        int public_margin =(int) Math.floor(15*density);
        int table_internal_padding =(int) Math.floor(10*density);
        int table_text_inter_padding =(int) Math.floor(10*density);

        targetContainer.removeAllViews();
        // Example: density 2 and screen_width 1080 give (1080 - 60 - 40 - 40) / 3 = 313.33,
        // floored to 313px per column.
        int container_total_width = (int) Math.floor((screen_width - (public_margin * 2) - (table_internal_padding * 2) - (table_text_inter_padding * 2)) / 3);
        // Adding Header
        LinearLayout row_container = addRowContainer(targetContainer,"#26375671");
        try {
            addRowItemTitle(row_container, tableConfiguration.cols[0], container_total_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.LEFT);
            addRowItemTitle(row_container, tableConfiguration.cols[1], container_total_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
            addRowItemTitle(row_container, tableConfiguration.cols[2], container_total_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
        }catch (Exception ee){}
        addLineSeparator(targetContainer);
        //Adding items
        int loopIndex = 0;
        for (FoodVitamins_DetailStruct.quantityTable d : dataList){
            String lineColor = "#0D848484";
            if(loopIndex % 2 == 1) lineColor = "#0D000000";
            LinearLayout row_container_tmp = addRowContainer(targetContainer,lineColor);
            try {
                addRowItem(row_container_tmp, d.title, container_total_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.LEFT);
                addRowItem(row_container_tmp, d.quantity, container_total_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
                addRowItem(row_container_tmp, d.quantity_1, container_total_width, table_text_inter_padding, Gravity.CENTER_VERTICAL, Gravity.RIGHT);
            }catch (Exception ee){}
            addLineSeparator(targetContainer);
            loopIndex++;
        }
    }

    //Data Loader
    public void ReloadData(){
        // The fetch runs on the application's network executor, so the UI thread never waits on
        // the request. The loading field must already exist, which getLoading ensures.
        loading.postValue(new DataStatus(true));
        ((SubApp) getApplication()).getExecutors().networkIO().execute(() -> fetchDetailData());
    }

    private void fetchDetailData() {
        try {
            String url = "http://api-cdn.remedies-data.example/s1-api/natural-remedies-api/food-vitamins/detail/" + Language.getInstance(this).getLanguage() + "/" + this.value;
            // The call runs synchronously through the Firebase Performance wrapper, so this method
            // must stay off the main thread.
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(_App.getInstance().http(this).newCall(new Request.Builder().url(url).build()));
            // Only a 200 response with a body is parsed. Any other status, and any exception from
            // the call or from parsing, posts the same failure status.
            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                String json = response.body().string();
                Gson gson = new Gson();
                // Gson maps the JSON onto FoodVitamins_DetailStruct; if that yields null,
                // applyDetailData ignores it.
                FoodVitamins_DetailStruct data = gson.fromJson(json, FoodVitamins_DetailStruct.class);
                loading.postValue(new DataStatus(false));
                dataContainer.postValue(data);
                return;
            }
            response.close();
            loading.postValue(new DataStatus(404));
        } catch (Exception e) {
            loading.postValue(new DataStatus(404));
        }
    }

    /**
     * Builds the share message from the localized "reading_" template, replacing %title%, %app%
     * and %link% with the loaded title, the localized "home" string and webLink. If nothing has
     * loaded yet, or title or webLink is null, the exception is swallowed and nothing is shared.
     */
    public void ShareCurrent(String target){
        try {
            FoodVitamins_DetailStruct d = dataContainer.getValue();
            String shareBody = Language.getInstance(this).get_("reading_");shareBody = shareBody.replace("%title%", d.title); shareBody = shareBody.replace("%app%", Language.getInstance(this).get_("home")); shareBody = shareBody.replace("%link%", d.webLink);
            ShareNowReq(shareBody,d.title,d.webLink,target);
        }catch (Exception ex){

        }
    }

    /**
     * Tries the app chosen by target first: Facebook and WhatsApp receive "title link" as plain
     * text, and Pinterest opens its pin-create URL. If the target matches none of these (such as
     * "messenger" or "default"), the app is not installed, or an exception occurs, control falls
     * through to a generic chooser carrying shareBody.
     */
    public void ShareNowReq(String shareBody,String title,String link,String target){
        try {
            FoodVitamins_DetailStruct d = dataContainer.getValue();
            if(target.trim().equals("facebook")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, title+ " "+link);
                intent.setType("text/plain");
                intent.setPackage("com.facebook.katana");
                // resolveActivity returns null when the package isn't installed, and in that case
                // the generic chooser below is used instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
            }

            if(target.trim().equals("whatsapp")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, title+ " "+link);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
            }

            if(target.trim().equals("pinterest")){
                // This uses the same "http" prefix and the same size and format suffix as the
                // detail image.
                String imageURL = "http" + d.image + "700x540.webp";
                String msgb = title + " " + Language.getInstance(this).get_("hashtag");
                // All three query values are URL-encoded so that spaces, slashes or ampersands in
                // the title, image URL or link don't break the query string.
                String descr_pinterest_ = URLEncoder.encode(msgb,"UTF-8");
                String image_pinterest = URLEncoder.encode(imageURL,"UTF-8");
                String url_pinterest = URLEncoder.encode(link,"UTF-8");
                String pinterset_url = "https://www.pinterest.com/pin/create/button/?url="+url_pinterest+"&media="+image_pinterest+"&description="+descr_pinterest_;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterset_url));
                intent.setPackage("com.pinterest");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
            }
        }catch (Exception ignored){}


        // Fallback reached by every path that did not return above.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, Language.getInstance(this).get_("suggest_choose")));
    }

    //Methods
    public LiveData<FoodVitamins_DetailStruct> getData() {
        if (dataContainer == null) {
            dataContainer = new MutableLiveData<FoodVitamins_DetailStruct>();
        }
        return dataContainer;
    }

    /**
     * Lazily created like getData; ReloadData posts to this field, so this getter must be called
     * before it.
     */
    public LiveData<DataStatus> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<DataStatus>();
        }
        return loading;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Ad reloading is best-effort: a null manager is skipped and any exception is ignored.
        super.onConfigurationChanged(newConfig);

        try{
            if(mAdManager_InsideActivity!=null){
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        }catch (Exception ex){}
    }

    @SuppressLint("NonConstantResourceId")
    private void onRetryClicked(View v) {
        try {
            // ReloadData posts a fresh loading status, so the progress bar shows again and the
            // retry card follows that status's error value.
            ReloadData();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        try {
            // The share item is added only after data with a non-empty webLink has loaded.
            // applyDetailData calls invalidateOptionsMenu so that this method runs again once data
            // arrives.
            FoodVitamins_DetailStruct d = dataContainer.getValue();
            if(d != null){
                if(d.webLink!=null && !d.webLink.isEmpty()){
                    // onOptionsItemSelected matches item id 20 to start a default share.
                    MenuItem bedMenuItem = menu.add(Menu.NONE, 20, 1, "Share");
                    bedMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    // Your Icon
                    Drawable yourIcon= ResourcesCompat.getDrawable(getResources(),R.drawable.ic_share_black_24dp,getTheme());
                    // Tints the icon white; SRC_ATOP keeps the icon's shape while replacing its
                    // colour.
                    yourIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                    bedMenuItem.setIcon(yourIcon);
                }
            }
        }catch (Exception ignored){}

        return true;
    }

    /**
     * Events arrive on the main thread, and only between onStart and onStop while this activity is
     * registered. Share keys map to ShareCurrent targets; "messenger" has no branch in
     * ShareNowReq, so it ends in the generic chooser. "sharedRefreshed" resyncs the share block's
     * icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(_SharedDataStructMsg event) {
        if(event.key.trim().equals("@share/facebook")) { ShareCurrent("facebook"); }
        if(event.key.trim().equals("@share/messenger")) { ShareCurrent("messenger"); }
        if(event.key.trim().equals("@share/whatsapp")) { ShareCurrent("whatsapp"); }
        if(event.key.trim().equals("@share/pinterest")) { ShareCurrent("pinterest"); }
        if(event.key.trim().equals("sharedRefreshed")) {
            // Syncronize icons
            DetailShareBlockView_1.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This branch doesn't return, so after sharing it still falls through to the home check
        // and to super.
        if (id == 20) {
            ShareCurrent("default");
        }
        // The toolbar's up button closes the activity.
        if (id == android.R.id.home) { finish();return true;}
        return super.onOptionsItemSelected(item);
    }

    // for share
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so share events reach this activity only while it
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The progress bar follows status.loading, and the retry card follows status.error, where any
     * nonzero value shows it.
     */
    private void applyLoadingStatus(DataStatus status) {
        try {
            if (status.loading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            if (status.error != 0) {
                card_riprova.setVisibility(View.VISIBLE);
            } else {
                card_riprova.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Ignores null; otherwise it fills the title, image, body text, both tables and the optional
     * note. Because of the outer try, a failure in a table builder skips the note, the menu
     * invalidation and the share-block refresh that follow it.
     */
    private void applyDetailData(FoodVitamins_DetailStruct model) {
        if (model == null) return;
        try {
            title.setText(model.title);
            try {
                // The image URL is "http" followed by model.image and a fixed size-and-format
                // suffix; if loading fails, Glide shows the offline placeholder.
                RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(this).load("http" + model.image + "700x540.webp")
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade());
                requestBuilder.error(R.drawable.placeholder_offline).into(image);
            } catch (Exception exception) {
            }
            text.setText(model.text);

            dailyIntakeTitle.setText(model.dailyQuantityTitle);
            foodsQuantityTitle.setText(model.foodQuantityTitle);
            CreateTableRowIntake(dailyIntakeTable, model.dailyQuantityTable, model.dailyQuantity);
            CreateTableRowFood(foodsQuantityTable, model.foodQuantityTable, model.foodsContents);
            // The note is shown only when both note and noteTitle are non-empty (a missing one
            // counts as empty), and it is never hidden again here.
            if (!TextUtils.isEmpty(model.note) && !TextUtils.isEmpty(model.noteTitle)) {
                note.setText(model.note);
                noteTitle.setText(model.noteTitle);
                noteContainer.setVisibility(View.VISIBLE);
            }
            // Rebuilds the options menu so onCreateOptionsMenu can add the share item now that
            // webLink is known.
            invalidateOptionsMenu();
            DetailShareBlockView_1.refresh();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
