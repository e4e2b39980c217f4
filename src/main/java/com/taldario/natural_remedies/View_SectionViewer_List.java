/*
 * Shows all entries of one section as a vertical list under a header image, with a search menu.
 * The section name arrives as an intent extra and feeds the toolbar title via Language, the
 * ViewModel request, the adapter and a logged view event. Loading status drives the shimmer and
 * retry card, each list emission rebuilds the adapter and header image, and scrolling moves the
 * header by a remote-config factor. The search item opens MainActivity in search mode with this
 * section as selectType.
 */
package com.taldario.natural_remedies;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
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
import com.taldario.structs.DataMessageStruct;

public class View_SectionViewer_List extends AppCompatActivity {

    private static final String TAG = "View_SectionViewer_List";

    //Top Layout
    Toolbar toolbar;
    ImageView TopBg;

    RecyclerView listView;
    Button riprova;
    CardView card_riprova;
    /**
     * The only value read from the intent; null when there are no extras, and then sent as null to
     * the title lookup, the ViewModel and the adapter.
     */
    String section;

    //Adapter
    View_SectionViewer_List_Adapter adapter = null;

    AdManager_InsideActivity mAdManager_InsideActivity ;

    /**
     * Same ViewModel class as the category screen, but this activity uses its getListData and
     * ReloaListData rather than the filtered pair.
     */
    View_SectionViewer_List_ViewModel mView_SectionViewer_List_ViewModel;

    //Loading
    ShimmerFrameLayout mShimmerViewContainer;

    @Override
    public void onPause() {
        // Stops and hides the shimmer before pausing; onResume re-applies the last status so it
        // restarts only while still loading.
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before the ViewModel has posted any status; then nothing is re-applied.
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


            // Any non-zero error shows the retry card regardless of the loading flag.
            if(status.error == 0){//Nessun errore
                card_riprova.setVisibility(View.GONE);
            }else{//Errore
                card_riprova.setVisibility(View.VISIBLE);
            }



        }catch (Exception ignored){}
        Boolean loading = status.loading;
    }

    //Struct Loaded
    private void onStructLoaded(View_SectionViewer_List_Struct data) {

        // Null emissions are ignored and leave the current list and header untouched.
        if(data != null){//Valid struct
            try{


                // Reading categories.size() means a null categories list throws here, and the
                // catch skips both the adapter and the header image.
                int len = data.categories.size();


                //Build Adapter
                adapter = new View_SectionViewer_List_Adapter(this, this, section, data);
                // The section is passed to the adapter in addition to the struct; a new adapter
                // replaces the old one on each emission.
                listView.setAdapter(adapter);

                //TopImage
                Glide.with(this)
                        .load(data.topImage)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.placeholder_offline)
                        .into(TopBg);

            }catch (Exception ignored){

            }
        }

    }


    //Retry Click Listener for list load
    private void onRetryClick(View i) {

        //Reload List
        mView_SectionViewer_List_ViewModel.ReloaListData(section);

    }



    //Overrided fbuttion back
    @Override
    public void onBackPressed() {
        try{
            // Back finishes the activity, as the toolbar home item does.
            finish();
        }catch (Exception ignored){}
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the existing ad manager's ad is reloaded; it is created once in onCreate.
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
        setContentView(R.layout.activity_view_section_viewer_list);


        //AD
        mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, findViewById(R.id.parentContainer), "view");

        //Init ViewModel
        mView_SectionViewer_List_ViewModel = new ViewModelProvider(this).get(View_SectionViewer_List_ViewModel.class);

        //Top Layout init
        toolbar = findViewById(R.id.toolbar);
        try{
            // A null action bar makes the calls below throw; the catch leaves the toolbar without
            // the up arrow.
            setSupportActionBar(toolbar);
            getSupportActionBar();
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ignored){}
        TopBg = findViewById(R.id.TopBg);

        //TabSection word init
        listView = findViewById(R.id.listView);
        card_riprova = findViewById(R.id.card_riprova);
        riprova = findViewById(R.id.riprova);

        //listView Layout Manager
        listView.setLayoutManager(new LinearLayoutManager(this));


        //Init added views
        mShimmerViewContainer = findViewById(R.id.mShimmerViewContainer);


        //Get section
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // String concatenation turns a null section into "null" in the event name logged
            // further down, e.g. "vitaSana/null".
            section = data.getString("section");
        }


        //Language Setup
        toolbar.setTitle(Language.getInstance(this).get_(section));


        //LoadingObserver
        mView_SectionViewer_List_ViewModel.getLoading().observe(this, this::onStatusChanged);

        //Struct Data Observe
        mView_SectionViewer_List_ViewModel.getListData().observe(this, this::onStructLoaded);

        //Reload List
        mView_SectionViewer_List_ViewModel.ReloaListData(section);



        //Scroll Listener
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The header offset follows the total scroll offset times nr_a_parallax_speed; offset
            // 600 with speed 0.5 gives -300.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                float ty = -recyclerView.computeVerticalScrollOffset() * (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_speed");

                //Clamp the translation to the configured limit
                try{
                    float max = (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_maximum");
                    // The configured maximum is a negative floor: with -250, the example's -300
                    // becomes -250, and any ty at or above it is kept.
                    if(ty <= max)
                        ty = max;
                }catch (Exception ignored){}


                //Only effective translations
                if(TopBg.getTranslationY() != ty)
                    TopBg.setTranslationY(ty);


            }
        });



        //Write event that the user is in this view
        _ApiV2.LogEvent(this, "vitaSana/" + section, "appView");


        //Retry Click Listener
        riprova.setOnClickListener(this::onRetryClick);

        
        
    }


    @Override
    public boolean onCreateOptionsMenu(@androidx.annotation.NonNull Menu menu) {
        //Inflate Search Menu
        getMenuInflater().inflate(R.menu.generic_search, menu);

        // Returning true makes the inflated search menu visible.
        return true;
    }


    //Menu Click Listener
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        //Search
        if (item.getItemId() == R.id.search) {
            DataMessageStruct mess = new DataMessageStruct();
            // Search message with a back flag, the search type and this section as selectType;
            // unlike the detail open from the category adapter, no data_as_list extra is sent.
            mess.data_map.put("back", "true"); //Save that is opened
            mess.data_map.put("type", "search");
            mess.data_map.put("selectType", section);

            Intent mIntent = new Intent(this, MainActivity.class);
            mIntent.putExtra("data_obj", mess);
            startActivity(mIntent);
            return true;
        }



        //Home
        if (item.getItemId() == android.R.id.home) {
            // Home closes this activity, the same as back.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
