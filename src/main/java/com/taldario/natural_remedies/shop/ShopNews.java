/*
 * Activity that shows one shop news item fetched through ShopApi.getNews. onCreate sets up the
 * toolbar, binds the views and calls RefreshData. The reply comes back through onNewsResult to
 * handleNewsReply, which either parses it into dataObj and fills the views or shows a retry card
 * whose button calls RefreshData again. Once the views are filled, both action buttons share
 * ActionCallback, which opens ShopDetail or a browser tab according to the news action type.
 */
package com.taldario.natural_remedies.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies.common.ChromeTab;

public class ShopNews
        extends AppCompatActivity {
    private TextView title, text;
    private ImageView image;
    private LinearLayout textBg;
    private RelativeLayout loading_panel;
    private CardView card_riprova;
    private Button riprova, actionButton,actionButtonTop;
    /**
     * Parsed reply; it stays null until a successful reply parses, and ActionCallback does nothing
     * while it is null.
     */
    private Struct_News dataObj = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_news);
        // The toolbar setup sits in a try, so a missing toolbar or action bar only skips this
        // block and the screen still loads.
        try  {
            Toolbar toolbar = toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle("");
        }
        catch (Exception e){}

        title = (TextView) findViewById(R.id.title);
        text = (TextView) findViewById(R.id.text);
        image = (ImageView) findViewById(R.id.image);
        textBg = (LinearLayout) findViewById(R.id.textBg);
        loading_panel = (RelativeLayout) findViewById(R.id.loading_panel);
        card_riprova = (CardView) findViewById(R.id.card_riprova);
        riprova = (Button) findViewById(R.id.riprova);
        actionButton = findViewById(R.id.actionButton);
        actionButtonTop = findViewById(R.id.actionButtonTop);

        // The views must be bound before this call, because RefreshData touches loading_panel and
        // card_riprova at once.
        RefreshData();
    }

    // Azioni cliccate sulla toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate closes this screen rather than navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The reply goes to onNewsResult on this activity.
     */
    public void RefreshData(){
        // Each attempt resets the screen to its loading state and hides any retry card left from
        // an earlier failure.
        loading_panel.setVisibility(View.VISIBLE);
        card_riprova.setVisibility(View.GONE);
        ShopApi.getNews(this,(isSuccessfull, content) -> onNewsResult(this, isSuccessfull, content));
    }

    /**
     * Static entry point; ShopActivityCallback's default variant delivers replies here as well.
     */
    public static void onNewsResult(ShopNews news, Boolean isSuccessfull, String content){
        news.handleNewsReply(isSuccessfull, content);
    }

    private void handleNewsReply(Boolean isSuccessfull, String content){
        try{
            // The loading panel is hidden and the text area shown before parsing, so the loading
            // state ends whatever the outcome.
            loading_panel.setVisibility(View.GONE);
            textBg.setVisibility(View.VISIBLE);
            if (isSuccessfull) {
                dataObj = new Gson().fromJson(content, Struct_News.class);
                // Gson yields null for empty content, and in that case the views stay unfilled and
                // no retry card appears.
                if (dataObj != null) {
                    FillView();
                }
            }
            else {
                card_riprova.setVisibility(View.VISIBLE);
                // Setting a new listener replaces the earlier one, so repeated failures don't
                // stack handlers.
                riprova.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefreshData();
                    }
                });
            }
        }
        catch(Exception e){
            // A reply that Gson cannot parse lands here and gets the same retry as a failed
            // request.
            card_riprova.setVisibility(View.VISIBLE);
            riprova.setOnClickListener(v -> RefreshData());
        }
    }

    private View.OnClickListener ActionCallback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if (dataObj != null) {
                    // "app" opens ShopDetail with the action value and item type as extras, "web"
                    // opens action_value in a ChromeTab, and any other type does nothing;
                    // surrounding whitespace is ignored, and a null data or action_type throws and
                    // is swallowed.
                    if (dataObj.data.action_type.trim().equals("app")){
                        Intent intent = new Intent(v.getContext(), ShopDetail.class);
                        intent.putExtra("value", dataObj.data.action_value);
                        intent.putExtra("item_type", dataObj.data.action_item_type);
                        startActivity(intent);
                    }
                    if (dataObj.data.action_type.trim().equals("web")) {
                        ChromeTab.Open(null,v.getContext(), dataObj.data.action_value, false, "", "");
                    }
                }
            }
            catch(Exception e){}
        }
    };

    private void FillView(){
        try{
            // The view event is logged before any field is set, so it is recorded even if a later
            // step throws.
            _ApiV2.LogEvent(this,"shopView/news","shopView");
            title.setText(dataObj.data.title);
            text.setText(dataObj.data.text);

            try{
                // Image loading has its own try, so a Glide failure still leaves the buttons set
                // up.
                Glide.with(image.getContext()).load(dataObj.data.image).centerCrop().into(image);
            }
            catch(Exception e){}

            {
                // Only the bottom button's visibility is set here; the top button keeps the
                // visibility the layout gives it.
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(dataObj.data.action_label_bottom);
                actionButtonTop.setText(dataObj.data.action_label_top);

                // evento cliccato
                actionButton.setOnClickListener(ActionCallback);
                actionButtonTop.setOnClickListener(ActionCallback);
            }
        }
        catch(Exception e){}
    }

}// end class
