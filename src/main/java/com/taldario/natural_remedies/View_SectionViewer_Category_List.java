/*
 * Shows one filtered subset of a section as a vertical card list under a header image. onCreate
 * wires the views and reads the section, filter type and filter from the launching intent. It then
 * subscribes to the list ViewModel's loading status and filtered-list LiveData, and only after
 * that asks for a reload, so both observers are attached before results arrive. Status updates
 * drive the shimmer and the retry card, and each list emission rebuilds the adapter and header
 * image. The retry button re-sends the same three values, and scrolling moves the header by a
 * remote-config factor of the scroll offset.
 */
package com.taldario.natural_remedies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;

public class View_SectionViewer_Category_List extends AppCompatActivity {

    //Top Layout
    Toolbar toolbar;
    /**
     * Header image: filled from topImage on each loaded struct and shifted vertically by the
     * scroll listener for the parallax effect.
     */
    ImageView TopBg;

    RecyclerView listView;
    Button riprova;
    /**
     * Holds the retry button; only this card's visibility is toggled, by onStatusChanged, never
     * the button itself.
     */
    CardView card_riprova;
    /**
     * Set from intent extras in onCreate and left null when the intent has none; section,
     * filterType and filter are sent unchanged on every reload.
     */
    String section, title, filter, filterType;

    //Adapter
    View_SectionViewer_Category_List_Adapter adapter = null;

    AdManager_InsideActivity mAdManager_InsideActivity ;

    /**
     * Obtained through ViewModelProvider, so the same instance and its LiveData outlive
     * configuration changes of this activity.
     */
    View_SectionViewer_List_ViewModel mView_SectionViewer_List_ViewModel;


    //Loading
    ShimmerFrameLayout mShimmerViewContainer;

    @Override
    public void onPause() {
        // Stops the animation while paused; onResume re-applies the last status, so the shimmer
        // comes back only if loading is still in progress.
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getValue returns the latest posted status, or null before the first one, in which case
        // nothing is re-applied.
        DataStatus status = mView_SectionViewer_List_ViewModel.getLoading().getValue();
        if(status != null)
            onStatusChanged(status);
    }


    private void onStatusChanged(DataStatus status) {
        try{

            if(status.loading){
                mShimmerViewContainer.setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            }else{
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }


            // Loading and error are checked independently: any non-zero error shows the retry
            // card, even while the shimmer is also showing.
            if(status.error == 0){//Nessun errore
                card_riprova.setVisibility(View.GONE);
            }else{//Errore
                card_riprova.setVisibility(View.VISIBLE);
            }

        }catch (Exception ignored){}
    }


    //Struct Loaded
    private void onStructLoaded(View_SectionViewer_Category_List_Struct data) {

        // A null emission is ignored, so the previous adapter and header image stay on screen.
        if(data != null){//Valid struct
            try{

                //Build Adapter
                adapter = new View_SectionViewer_Category_List_Adapter(this, this, data);
                // Each emission replaces the adapter with a new one built from the whole struct
                // rather than updating the old one.
                listView.setAdapter(adapter);


                //TopImage
                Glide.with(this)
                        .load(data.topImage)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.placeholder_offline)
                        .into(TopBg);

            }catch (Exception ignored){}
        }

    }


    //Retry Click Listener for list load
    private void onRetryClick(View i) {

        //Reload List
        mView_SectionViewer_List_ViewModel.ReloaFilteredListData(section, filterType, filter);

    }



    //Overrided fbuttion back
    @Override
    public void onBackPressed() {
        // Back simply closes the activity, the same as the toolbar home item.
        try{
            finish();
        }catch (Exception ignored){}
    }


    //Menu Click Listener
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        //Home
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the existing ad manager's ad is reloaded here; any exception is swallowed.
        try{
            //Ricarico la pubblicita grande
            if(mAdManager_InsideActivity != null)
                mAdManager_InsideActivity.adManager.reloadAd();
        }catch (Exception ignored){}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Layout
        setContentView(R.layout.activity_view_section_viewer_category_list);





        //AD
        mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, findViewById(R.id.parentContainer), "view");



        //Init ViewModel
        mView_SectionViewer_List_ViewModel = new ViewModelProvider(this).get(View_SectionViewer_List_ViewModel.class);


        //Top Layout init
        toolbar = findViewById(R.id.toolbar);
        try{
            // getSupportActionBar can return null; the resulting exception is caught, leaving the
            // toolbar without the up arrow but the activity still running.
            setSupportActionBar(toolbar);
            getSupportActionBar();
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ignored){}
        TopBg = findViewById(R.id.TopBg);

        //TabSection word init
        listView = findViewById(R.id.listView);
        riprova = findViewById(R.id.riprova);
        card_riprova = findViewById(R.id.card_riprova);


        //listView Layout Manager
        listView.setLayoutManager(new LinearLayoutManager(this));


        //Init added views
        mShimmerViewContainer = findViewById(R.id.mShimmerViewContainer);


        //Get filter type
        Bundle data = getIntent().getExtras();
        // Without extras all four fields stay null and the reload below is still requested with
        // nulls.
        if (data != null) {
            title = data.getString("title");
            filter = data.getString("filter");
            section = data.getString("section");
            filterType = data.getString("filterType");
        }



        //LoadingObserver
        mView_SectionViewer_List_ViewModel.getLoading().observe(this, this::onStatusChanged);

        //Struct Data Observe
        mView_SectionViewer_List_ViewModel.getListFiteredData().observe(this, this::onStructLoaded);

        //Reload List
        mView_SectionViewer_List_ViewModel.ReloaFilteredListData(section, filterType, filter);




        //Scroll Listener
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Uses the total scroll offset, not dy, so the header position depends only on how far
            // the list is scrolled, not on the scroll history.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The offset is negated so the header moves up; for example offset 400 with speed
                // 0.25 gives ty = -100. Firebase returns 0 for a missing key, which keeps ty at
                // zero.
                float ty = -recyclerView.computeVerticalScrollOffset() * (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_speed");

                //Clamp the translation to the configured limit
                try{
                    float max = (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_maximum");
                    // max acts as a floor for the negative ty: with max -150, ty -100 is kept and
                    // ty -200 becomes -150. The setter below then runs only when the value
                    // actually changes.
                    if(ty <= max)
                        ty = max;
                }catch (Exception ignored){}


                //Only effective translations
                if(TopBg.getTranslationY() != ty)
                    TopBg.setTranslationY(ty);

            }
        });


        //Retry Click Listener
        riprova.setOnClickListener(this::onRetryClick);


    }











}
