/*
 * Fragment that shows the video blog entries of one category. onCreateView reads the category from
 * the data passed in, builds the list and its adapter, then posts a request whose response is
 * parsed and pushed into the adapter. An ad manager is attached once the view exists, and its ad
 * is reloaded on configuration changes.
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

import okhttp3.FormBody;

public class Fragment_VideoBlog_V2_Category_List extends _MainTemplate {

    AdManager_InsideActivity mAdManager_InsideActivity;


    private Fragment_VideoBlog_V2_Category_Adapter adapter = null;
    /**
     * Sent as the category field; stays empty when no subType was passed in.
     */
    private String subType = "";

    public Fragment_VideoBlog_V2_Category_List() {}

    /**
     * Runs as the request callback; the loading element is hidden on both outcomes, and only a
     * successful, parsable result replaces the adapter's data, so otherwise the previous rows
     * stay.
     */
    private void onRefreshResult(Boolean result, String data){
        hideLoadingElement();
        if(result==true){
            try {
                Gson gson = new Gson();
                adapter.dataBlock = gson.fromJson(data,Fragment_VideoBlog_V2_Category_List_Struct.class);
                adapter.notifyDataSetChanged();
            } catch (Exception e){}
        }
    }

    public void RefreshData(){
        showLoadingElement();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("os","android");
        formBody.add("language",Language.getInstance(mContext).getLanguage());
        formBody.add("category",subType);

        // The request carries os, the current language and subType as form fields.
        _ApiHttpMethods.genericPost(mContext,formBody,_ApiHttpMethods.getServer() + "v4/get_video_blog_list",(cResult, data) -> {
            onRefreshResult(cResult,data);
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The ad manager is created in onViewCreated, which comes after onCreateView, so it
            // can still be null here.
            if(mAdManager_InsideActivity!=null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch (Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.on_create_view();
        // Must run before RefreshData so the request uses the passed-in category.
        process_previous_data();

        this.view = inflater.inflate(R.layout.fragment_video_blog_v2, container, false);


        // Created before RefreshData so onRefreshResult finds an adapter to fill.
        adapter = new Fragment_VideoBlog_V2_Category_Adapter(mActivity, mContext);

        RecyclerView listview =  this.view.findViewById(R.id.listview);
        listview.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        listview.setLayoutManager(mLayoutManager);
        listview.setAdapter(adapter);

        RefreshData();
        initialize();
        return this.view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdManager_InsideActivity = new AdManager_InsideActivity(mActivity,getViewLifecycleOwner(), view,"category");

    }

    public void process_previous_data() {
        try {
            // A missing data_obj or a missing subType key leaves subType at its default.
            if(data_obj!=null && data_obj.data_map.get("subType")!=null){
                subType = data_obj.data_map.get("subType");
            }
        } catch (Exception e) { }
    }
}
