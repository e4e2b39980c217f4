/*
 * Shows a horizontal chooser of food-vitamin sections above a vertical list of entries for the
 * chosen section, both fed by _ApiDataViewModel LiveData. onCreate builds the views, attaches
 * observers for loading state, list data, current section and sections, then requests the
 * sections. When sections arrive, the first one is passed to SetSection. A current-section change
 * rewrites the list request with that section's last link segment and fetches it. Tapping a
 * chooser button selects that section, tapping a list row goes through the interstitial and then
 * opens View_FoodVitamins_Detail with the row's link, and errors only show the retry card, whose
 * button repeats the sections request.
 */
package com.taldario.natural_remedies;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.GenericListStruct;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.Interstitial;

public class View_FoodVitamins extends AppCompatActivity {

    //region Variable declaration
    private RecyclerView listData;
    /**
     * Adapter for the vertical entry list; its data array is also read by openDetail to find the
     * tapped row's link.
     */
    private View_FoodVitamins_Adapter adapterData;

    private RecyclerView listChooser;
    /**
     * Adapter for the horizontal section buttons; it holds the sections array and the highlighted
     * section.
     */
    private View_FoodVitamins_Adapter adapterChooser;

    /**
     * Shown while the view model reports loading, hidden otherwise.
     */
    private ProgressBar loadingView;

    /**
     * Error card, shown whenever the loading status carries a non-zero error, and the button
     * inside it that retries the sections request.
     */
    CardView card_riprova; Button riprova;
    //endregion

    //region Admob variables
    AdManager_InsideActivity mAdManager_InsideActivity;
    //endregion

    private _ApiDataViewModel mViewModel;


    //region ListCallbacks
    class FoodVitaminsClickCallback implements View_FoodVitamins_Adapter_Callback {


        /**
         * Selects the click action: 0 for the entry list, 1 for the section chooser; any other
         * value ignores clicks.
         */
        private int mType = 0; //0 = Lista valori, 1 = Lista sezioni

        public FoodVitaminsClickCallback(int Type)
        {
            mType = Type;
        }

        @Override
        public void onClickListener(int position) {
            if(mType==0)
            {
                // Position is already a data index, because the adapter subtracts its note row
                // before calling here.
                showInterstitialThenOpen(position);
            }
            if(mType==1)
            {
                selectSection(position);
            }
        }
    }
    //endregion

    //region Observers
    class FoodVitaminsObserver implements Observer<Object>
    {
        /**
         * Chooses which handler receives the value and what it is cast to; a value of the wrong
         * type for the chosen mode fails with ClassCastException in onChanged.
         */
        private int mType = 0; //0 = Stato caricamento, 1 = Lista valori, 2 = Lista sezioni

        public FoodVitaminsObserver(int Type)
        {
            mType = Type;
        }

        @Override
        public void onChanged(@Nullable final Object data) {
            if(mType==0)
            {
                applyLoadingStatus((DataStatus) data);
            }
            if(mType==1)
            {
                updateListData((GenericListStruct[]) data);
            }
            if(mType==2)
            {
                updateSectionList((GenericListStruct[]) data);
            }
        }
    }
    //endregion

    //region Methods
    private void updateListData(GenericListStruct[] data)
    {
        // Null updates are ignored, so the previous list stays on screen.
        if(data!=null) {
            adapterData.data = data;
            adapterData.notifyDataSetChanged();
        }
    }

    private void onCurrentSectionSelected(String link, GenericListStruct CurrentSection)
    {
        if(CurrentSection!=null)
        {
            adapterChooser.currentSelected = CurrentSection;
            adapterChooser.notifyDataSetChanged();
            String[] linkSplit = CurrentSection.link.split("/");
            String linkResult = linkSplit[linkSplit.length-1];
            // The unmodified template is passed on every call, so each selection replaces @Type
            // afresh instead of editing an earlier result.
            mViewModel.GetData(link.replace("@Type",linkResult),"listData");
        }
    }

    private void updateSectionList(GenericListStruct[] listSection)
    {
        // A null or empty sections array leaves the chooser and current section untouched;
        // otherwise the first section becomes the default selection.
        if(listSection!=null && listSection.length>0) {
            adapterChooser.data = listSection;
            adapterChooser.notifyDataSetChanged();
            mViewModel.SetSection(listSection[0]);
        }
    }

    private void applyLoadingStatus(DataStatus status)
    {
        // Any exception here, such as from a null status, is swallowed and leaves both views as
        // they were.
        try {
            if (status.loading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            if (status.error == 0) {
                card_riprova.setVisibility(View.GONE);
            } else {
                card_riprova.setVisibility(View.VISIBLE);
            }
        }catch (Exception error)
        {}
    }

    private void openDetail(int position)
    {
        try{
            Intent intent = new Intent(this, View_FoodVitamins_Detail.class);
            Bundle b = new Bundle();
            // Position indexes data directly; a null array or out-of-range index throws and is
            // swallowed, so nothing opens.
            intent.putExtra("link", adapterData.data[position].link);
            intent.putExtras(b);
            startActivity(intent);
        }catch(Exception ignored) {}
    }

    /**
     * openDetail is handed to Interstitial as a callback instead of being called here, so the
     * detail screen opens only when that callback runs.
     */
    private void showInterstitialThenOpen(int position)
    {
        //Mostro l'interstitial e poi apro il dettaglio
        Interstitial.getInstance().TriggerNewView(this,false,false,() -> openDetail(position));
    }

    /**
     * Only asks the view model to change section; the highlight and list reload happen in
     * onCurrentSectionSelected, which runs from the current-section observer.
     */
    private void selectSection(int position)
    {
        //Seleziono la sezione
        mViewModel.SetSection(adapterChooser.data[position]);
    }

    private void retryLoadSections(String linkSections, View view)
    {
        try{
            // Repeats the same sections request that onCreate starts; exceptions are swallowed.
            mViewModel.GetData(linkSections,"sections");
        }catch (Exception error)
        {}
    }

    //endregion

    //region System Methods Overrides
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            if(mAdManager_InsideActivity!=null) {
                // Rebuilds the ad after the configuration change; a failure is swallowed and the
                // screen keeps the old ad state.
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        }catch (Exception x)
        {

        }

        //Prendo l'immagine in base alle dimensioni dello schermo
        try{
            // The window background is reloaded at the new display size, since rotation swaps
            // width and height: a 1080x2340 portrait target becomes 2340x1080.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int largh = outMetrics.widthPixels;
            int alt = outMetrics.heightPixels;

            // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x2340 background takes about
            // 5 MB instead of about 10 MB.
            Glide
                    .with(this)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>(largh, alt) {
                        @Override

                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try{
                                BitmapDrawable res = new BitmapDrawable(getResources(),resource);
                                // The decoded bitmap becomes the window background, drawn behind
                                // the transparent toolbar and both lists.
                                View_FoodVitamins.this.getWindow().setBackgroundDrawable(res);
                            }catch (Exception error)
                            {
                            }
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }catch (Exception c)
        {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_view__food_vitamins);

        //Prendo l'immagine in base alle dimensioni dello schermo
        try{
            // Same screen-sized background load as in onConfigurationChanged, done once when the
            // screen is created.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int largh = outMetrics.widthPixels;
            int alt = outMetrics.heightPixels;

            Glide
                    .with(this)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>(largh, alt) {
                        @Override

                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try{
                                BitmapDrawable res = new BitmapDrawable(getResources(),resource);
                                View_FoodVitamins.this.getWindow().setBackgroundDrawable(res);
                            }catch (Exception error)
                            {}
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }catch (Exception c)
        {
        }

        //Inizializzo la pubblicità
        mAdManager_InsideActivity = new AdManager_InsideActivity(this,this,findViewById(R.id.container),"view");

        //Log dell'evento
        _ApiV2.LogEvent(this,"foodVitaminsList","appView");

        //Setto la toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After setSupportActionBar, this returns the toolbar's action bar, whose background is
        // made transparent so the window bitmap shows through.
        ActionBar ab = getSupportActionBar();
        try {
            ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            ab.setBackgroundDrawable(colorDrawable);
        }catch (Exception x) {}
        // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Setto il titolo dell'activity
        setTitle(Language.getInstance(this).get_("food-vitamins"));

        // setting up recyclerview
        listData = (RecyclerView) findViewById(R.id.listData);
        listChooser = (RecyclerView) findViewById(R.id.listChooser);

        //Progress bar template
        loadingView = (ProgressBar) findViewById(R.id.loadingView);

        //View per il messaggio di errore
        card_riprova = (CardView) findViewById(R.id.card_riprova);
        riprova = (Button) findViewById(R.id.riprova);

        // Entry rows use the symbol card layout and click mode 0; section buttons use the
        // horizontal button layout and click mode 1.
        adapterData = new View_FoodVitamins_Adapter(View_FoodVitamins_Adapter.GENERIC_TEXT_SYMBOL_DESC_CARD,new FoodVitaminsClickCallback(0));
        adapterChooser = new View_FoodVitamins_Adapter(View_FoodVitamins_Adapter.GENERIC_TEXT_H,new FoodVitaminsClickCallback(1));

        listData.setLayoutManager(new LinearLayoutManager(this));
        listChooser.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        // Enables a note row at position 0 of the entry list, which shifts every data index in
        // that adapter by one.
        adapterData.AddInfoTopHeader = Language.getInstance(this).get_("note_press_read_more");
        adapterData.AddInfoTopHeaderBoolean = true;

        listData.setAdapter(adapterData);
        listChooser.setAdapter(adapterChooser);


        //Inizializzo il viewModel
        mViewModel = new ViewModelProvider(this).get(_ApiDataViewModel.class);

        //Setto i parametri delle api
        String linkSections = "http://api-cdn.service.example/s1-api/natural-remedies-api/food-vitamins/sections/" + Language.getInstance(this).getLanguage();
        // @Type is replaced with the selected section's last link segment in
        // onCurrentSectionSelected.
        String linkList = "http://api-cdn.service.example/s1-api/natural-remedies-api/food-vitamins/list/" + Language.getInstance(this).getLanguage() + "/@Type";

        //Aggiungo observer
        mViewModel.getLoading().observe(this, new FoodVitaminsObserver(0));
        mViewModel.getListData().observe(this, new FoodVitaminsObserver(1));
        // The lambda captures linkList, so each section change builds its request from the
        // unmodified template.
        mViewModel.getCurrentSection().observe(this, time -> {
            onCurrentSectionSelected(linkList,time);
        });
        // All four observers are attached before the sections request below is started.
        mViewModel.getSections().observe(this, new FoodVitaminsObserver(2));

        //Avvio la API con l'url giusto
        mViewModel.GetData(linkSections,"sections");

        //Bottore riprova in caso di errore
        riprova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the sections request only; the entry list is not requested directly
                // here.
                retryLoadSections(linkSections,view);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this screen and returns to the previous one in the back stack.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion




}
