/*
 * Fragment for the video blog home screen. onCreateView sets up the list and adapter, fetches a
 * per-language JSON file and logs a view event; the fetched posts go to the adapter together with
 * a randomly chosen post index. An ad manager for the blog placement is attached after the view is
 * created, and its ad is reloaded on configuration changes.
 */
package com.taldario.natural_remedies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;

import java.util.Random;

public class Fragment_VideoBlog_V2_Home extends _MainTemplate {
    AdManager_InsideActivity mAdManager_InsideActivity;
    private Fragment_VideoBlog_V2_Home_Adapter adapter = null;


    public Fragment_VideoBlog_V2_Home() {}

    /**
     * Parses the body into Fragment_VideoBlog_V2_Home_Struct and, on success, gives the adapter
     * both the data and a random index into posts.
     */
    private void onRefreshResult(Boolean result, String data){
        hideLoadingElement();
        if(result){
            try {
                Gson gson = new Gson();
                Fragment_VideoBlog_V2_Home_Struct parsed = gson.fromJson(data,Fragment_VideoBlog_V2_Home_Struct.class);
                int listSize = parsed.posts.size();
                Random rand = new Random();
                // Picks a value from 0 to listSize - 1; with 5 posts the index is one of 0 through
                // 4. An empty posts list makes nextInt throw before the adapter is touched, so the
                // catch leaves the old data in place.
                int randomIndex = rand.nextInt(listSize);
                adapter.dataBlock = parsed;
                adapter.open_random = randomIndex;
                adapter.notifyDataSetChanged();
            } catch (Exception e){
                e.getLocalizedMessage();
            }
        }
    }

    public void RefreshData(){
        showLoadingElement();
        String language = Language.getInstance(mContext).getLanguage();
        // The file name ends with the current language code, so each language reads its own list.
        _ApiHttpMethods.genericGet(mContext,"https://content.example/v8/s3-data/irondb/_db_/rimedi/_cache_/video_blog_home_"+language+".json",(cResult, data) -> {
            onRefreshResult(cResult,data);
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if(mAdManager_InsideActivity!=null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch (Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.on_create_view();


        this.view = inflater.inflate(R.layout.fragment_video_blog_v2_home, container, false);


        // Created before RefreshData so the result callback has an adapter to fill.
        adapter = new Fragment_VideoBlog_V2_Home_Adapter(mActivity, mContext);

        RecyclerView listview =  this.view.findViewById(R.id.listview);
        listview.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(mLayoutManager);
        listview.setAdapter(adapter);
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                try {
                    View firstView = ((LinearLayoutManager)mLayoutManager).getChildAt(0);
                }catch (Exception e){}

            }
        });

        RefreshData();

        // Logged once per view creation, not on each refresh.
        _ApiV2.LogEvent(mContext, "videoBlogHome", "appView");
        initialize();
        return this.view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager stays null until this runs, which is why the configuration handler checks it
        // first.
        mAdManager_InsideActivity = new AdManager_InsideActivity(mActivity,getViewLifecycleOwner(), view, "blog");
    }
}
