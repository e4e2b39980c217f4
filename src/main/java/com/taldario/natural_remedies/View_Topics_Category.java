/*
 * Shows one category's topics. It reads a category reference and title from the launching intent,
 * gets a View_Topics_Category_ViewModel scoped to this activity, and observes its status and data
 * LiveData. Status drives the loading panel and the retry card, data goes to
 * View_Topics_Category_Adapter and the header image, and the retry card asks the ViewModel to
 * fetch again. The status observer is attached before getData because getData starts the first
 * load, and that load posts to the status LiveData that getLoading creates. Scrolling the list
 * moves the header image up at a remote-config speed, held to a remote-config limit.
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

public class View_Topics_Category extends AppCompatActivity {

    private static final String TAG = "View_Topics_Category";

    RecyclerView listView;
    RelativeLayout loading_panel;
    CardView card_riprova;
    Toolbar toolbar;
    ImageView TopBg;
    View_Topics_Category_Adapter adapter = null;

    View_Topics_Category_ViewModel mView_Topics_Category_ViewModel;

    // VAR
    String rif;
    String title;
    AdManager_InsideActivity mAdManager_InsideActivity;

    /**
     * The two flags are checked separately, so one status can show the loading panel and the retry
     * card together. Any nonzero error, such as the status the ViewModel builds from 404 on
     * failure, shows the retry card.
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
     * Null data is ignored. The adapter is updated before the header URL is built, so if building
     * it throws (for example on a null image name), only the header image is skipped.
     */
    private void applyData(View_Topics_List_TagsListStructTopicsList dataObj) {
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
     * Runs when the retry control is tapped. The ViewModel marks loading and fetches again with
     * the last category reference it was given.
     */
    private void reloadData(View view) {
        mView_Topics_Category_ViewModel.ReloadData();
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Only the ad is reloaded here; the list and its data are left as they are.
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
        setContentView(R.layout.activity_view_topics_category);

        // Built before the ViewModel and the views; onConfigurationChanged checks it for null
        // before reloading its ad.
        mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, findViewById(R.id.parentContainer), "view");
        mView_Topics_Category_ViewModel = new ViewModelProvider(this).get(View_Topics_Category_ViewModel.class);

        // get parameters
        Bundle extras = getIntent().getExtras();
        // With no extras at all, rif and title stay null; with extras that lack a key, that value
        // becomes an empty string.
        if (extras != null) {
            try {
                rif = extras.getString("rif", "");
                title = extras.getString("title", "");
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        }

        // TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar();
            // The action bar's own title is hidden, and the category title is set on the toolbar
            // directly below.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            // no back action bar
        }
        toolbar.setTitle(title);

        TopBg = (ImageView)findViewById(R.id.TopBg);
        listView = (RecyclerView)findViewById(R.id.listView);
        loading_panel = (RelativeLayout)findViewById(R.id.loading_panel);
        card_riprova = (CardView)findViewById(R.id.card_riprova);

        // LIST ADAPTER
        adapter = new View_Topics_Category_Adapter(this, this);
        listView.setHasFixedSize(false);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Obs
        mView_Topics_Category_ViewModel.getLoading().observe(this, dataStatus -> applyStatus(dataStatus));
        // The ViewModel is scoped to this activity and outlives a rotation, so getData then
        // returns the existing LiveData without a new fetch, and the last posted list is delivered
        // again.
        mView_Topics_Category_ViewModel.getData(rif).observe(this, dataObj -> applyData(dataObj));

        findViewById(R.id.riprova).setOnClickListener(view -> reloadData(view));

        //stats
        _ApiV2.LogEvent(this, "categoryList", "appView");
        // Logs a general view event plus a second event that carries the category reference.
        _ApiV2.LogEvent(this, "categoryList/" + rif, "appView");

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
                    // Keeps the larger of the offset and the remote maximum, so the maximum is the
                    // furthest the header can travel. With a maximum of -150, an offset of -200
                    // becomes -150, while -100 stays -100.
                    if (offset > val)
                        val = offset;
                    offset = val;
                } catch(Exception  ex) {
                    // NO MAX
                }
                // Skips the setter when the translation has not changed, such as once the limit is
                // reached.
                if(TopBg.getTranslationY()!= offset) {
                    TopBg.setTranslationY(offset);
                }
            }
        });
    }
}
