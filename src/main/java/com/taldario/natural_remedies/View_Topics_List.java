/*
 * Shows the list of topics. It gets a View_Topics_List_ViewModel scoped to this activity and
 * observes its status and data LiveData. Status toggles the loading panel and the retry card, data
 * goes to View_Topics_List_Adapter and the header image, and the retry card asks the ViewModel to
 * fetch again. Scrolling the list moves the header image up at a remote-config speed, held to a
 * remote-config limit. Unlike the category screen, it reads no intent extras and passes no
 * reference to the ViewModel.
 */
package com.taldario.natural_remedies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common._CloudImage;

public class View_Topics_List extends AppCompatActivity {

    RecyclerView listView;
    RelativeLayout loading_panel;
    CardView card_riprova;
    Toolbar toolbar;
    ImageView TopBg;
    View_Topics_List_Adapter adapter = null;

    View_Topics_List_ViewModel mView_Topics_List_ViewModel;

    // VAR
    AdManager_InsideActivity mAdManager_InsideActivity;

    /**
     * The two flags are checked separately, so the loading panel and the retry card can both be
     * visible. Any nonzero error shows the retry card.
     */
    private void applyStatus(DataStatus dataStatus) {
        try {
            if(dataStatus.loading) {
                loading_panel.setVisibility(View.VISIBLE);
            } else {
                loading_panel.setVisibility(View.GONE);
            }
            if(dataStatus.error==0) {
                card_riprova.setVisibility(View.GONE);
            } else {
                card_riprova.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Null data is ignored. The data reaches the adapter before the header URL is built, so a
     * header that cannot be built skips only the header image.
     */
    private void applyData(View_Topics_List_TagsListStruct dataObj) {
        if(dataObj!=null) {
            try {
                adapter.dataObj = dataObj;
                adapter.notifyDataSetChanged();

                int blur = (int) FirebaseRemoteConfig.getInstance().getLong("nr_a_science_category_image_blur");
                String url = _CloudImage.build("500x500", "out.webp", _CloudImage.get("s3", "app.natural.remedies", dataObj.image.concat("_big.jpg"), blur));
                Glide.with(TopBg.getContext()).load(url).centerCrop().error(R.drawable.placeholder_offline).into(TopBg);

            } catch (Exception ex) {
                // image error
            }
        }
    }

    /**
     * Runs when the retry control is tapped and asks the ViewModel to fetch the list again.
     */
    private void reloadData(View view) {
        mView_Topics_List_ViewModel.ReloadData();
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Only the ad is reloaded on a configuration change; the list and its data stay as they are.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if(mAdManager_InsideActivity!=null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return(true);
        }
        return(super.onOptionsItemSelected(item));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_topics_list);

        // Built before the ViewModel and the views; onConfigurationChanged checks it for null
        // before reloading its ad.
        mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, findViewById(R.id.parentContainer), "view");
        mView_Topics_List_ViewModel = new ViewModelProvider(this).get(View_Topics_List_ViewModel.class);

        // TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar();
            // The action bar's own title is hidden, and only the up arrow is enabled.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            // no back action bar
        }

        TopBg = (ImageView)findViewById(R.id.TopBg);
        listView = (RecyclerView)findViewById(R.id.listView);
        loading_panel = (RelativeLayout)findViewById(R.id.loading_panel);
        card_riprova = (CardView)findViewById(R.id.card_riprova);

        // LIST ADAPTER
        adapter = new View_Topics_List_Adapter(this, this);
        // With a fixed size declared, changes to the adapter's contents do not make the
        // RecyclerView remeasure its own bounds.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Obs
        mView_Topics_List_ViewModel.getLoading().observe(this, dataStatus -> applyStatus(dataStatus));
        // Both observers are tied to this activity's lifecycle, so updates arrive only while it is
        // active and stop when it is destroyed.
        mView_Topics_List_ViewModel.getData().observe(this, dataObj -> applyData(dataObj));

        findViewById(R.id.riprova).setOnClickListener(view -> reloadData(view));

        //stats
        _ApiV2.LogEvent(this, "topicsList", "appView");

        // parallax
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll distance times the remote speed, negated so the header moves up as the
                // list scrolls down. For example, 400 px at speed 0.5 gives -200.
                float offset =-(float) recyclerView.computeVerticalScrollOffset()*(float)FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_speed");
                try {
                    float val = (float) FirebaseRemoteConfig.getInstance().getDouble("nr_a_parallax_maximum");
                    // Keeps the larger of the offset and the remote maximum, so the maximum caps
                    // how far up the header can move. With a maximum of -150, an offset of -200
                    // becomes -150, while -100 stays -100.
                    if (offset > val)
                        val = offset;
                    offset = val;
                } catch(Exception  ex) {
                    // NO MAX
                }
                // Skips the setter when the translation is unchanged, as it is once the limit is
                // reached.
                if(TopBg.getTranslationY()!= offset) {
                    TopBg.setTranslationY(offset);
                }
            }
        });

    }
}
