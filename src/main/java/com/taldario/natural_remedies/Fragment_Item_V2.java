/*
 * Shows a ViewPager of list sections whose set depends on the "type" read from data_obj: "oli"
 * gets all, mix and oli, and any other type gets all, beauty, health, food and lifestyle. Each
 * page is a Fragment_Item_V2_SingleList built from its section, the flags, the current search term
 * and a parentId unique to this fragment. The fragment downloads the full item list and, if not
 * already cached for the type, the short descriptions, parses both on a background worker and
 * stores them in _SharedDataStruct under keys that include the type. onDestroy removes those keys.
 * Search text from the view model is stored and broadcast on EventBus, and the selected page index
 * goes back to the view model.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.taldario.common.NativeAdManager;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.DataMessageStruct_Map;
import com.taldario.structs.DoInBackgroundDelegate;
import com.taldario.structs.ItemStruct;
import com.taldario.structs.ListVIewMsgStruct;
import com.taldario.structs._SharedDataStruct;

import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Item_V2 extends _MainTemplate {
    MainActivity_VideoModel mViewModelMain;
    public Boolean search_mode = false;
    /**
     * Built from the creation time in milliseconds; passed to every page and used in onDestroy to
     * release the native ads registered under it.
     */
    String parentId = "|parent-"+System.currentTimeMillis();
    AdManager_InsideActivity mAdManager_InsideActivity;
    /**
     * Last received search term, empty at first; pages created later receive it, so a recreated
     * page starts filtered.
     */
    String searchTerm = "";
    /**
     * Order sets page order and titles; filled in onCreateView after the type is known.
     */
    public ArrayList<String> sections = new ArrayList<String>();
    private ViewPager pager = null;
    private CustomPagerAdapter mCustomPagerAdapter = null;
    /**
     * Taken from data_obj "type" and empty by default; it goes into both request addresses and
     * every shared-store key.
     */
    String type = "";
    /**
     * Set true when the key is present in data_obj, whatever its value; also turns on the letters
     * menu item.
     */
    Boolean letters_sections = false;
    Boolean effect = false;
    /*************************************************************************
     * I/O
     *************************************************************************/
    public void LoadView(){
        // Uses the child fragment manager, so the pages belong to this fragment and go away with
        // it.
        pager = (ViewPager) view.findViewById(R.id.pager);
        mCustomPagerAdapter = new CustomPagerAdapter(getChildFragmentManager(),mContext);
        pager.setAdapter(mCustomPagerAdapter);
    }
    /*************************************************************************
     * SYSTEM METHODS
     *************************************************************************/

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            if(mAdManager_InsideActivity != null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch ( Exception e) { }
        try{
            // With getItemPosition returning POSITION_NONE, this rebuilds every page after a
            // configuration change.
            mCustomPagerAdapter.notifyDataSetChanged();
        } catch ( Exception e) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        on_create_view();
        // Must run before the sections are filled, because type decides which sections exist.
        process_previous_data();
        view = inflater.inflate(R.layout.fragment_item_v2, container, false);
        // Cleared first so that recreating the view does not append the sections twice.
        sections.clear();
        if(type.equals("oli")){
            sections.add("all");
            sections.add("mix");
            sections.add("oli");
        } else {
            sections.add("all");
            sections.add("beauty");
            sections.add("health");
            sections.add("food");
            sections.add("lifestyle");
        }
        
        LoadView();
        _ApiV2.LogEvent(mContext, "rimediList", "appView");
        initialize();
        return view;
    }
    @Override
    public void onDestroy(){
        // Releases the native ads for this parentId and drops the cached data for this type, so
        // the next instance downloads it again.
        NativeAdManager.Shared.onDestroy(parentId);
        _SharedDataStruct.getInstance().remove("@Fragment_Item_V2/what/"+type);
        _SharedDataStruct.getInstance().remove("@Fragment_Item_V2/item/"+type);
        super.onDestroy();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        mAdManager_InsideActivity = new AdManager_InsideActivity(mActivity, getViewLifecycleOwner(), view, "list");
                    mViewModelMain = new ViewModelProvider(requireActivity()).get(MainActivity_VideoModel.class);
                    // applySearchTerm ignores null, so an unset value does not wipe the current
                    // term.
                    mViewModelMain.getValue().observe(getViewLifecycleOwner(), this::applySearchTerm);
                    // The search item is always requested, letters only when letters_sections is
                    // set, and the book only for type "rimedi".
                    SimpleArrayMap<String, String> list = new ArrayMap<>();
                    list.put("show_search","ok");
                    if(letters_sections) {
                        list.put("show_letters","ok");
                    }
                    if(type.equals("rimedi")) {
                        list.put("show_book","ok");
                    }
                    ((MutableLiveData) mViewModelMain.menuItems).postValue(list);
        // Starts both downloads once the view and menu are set up; the pager is already filled
        // from LoadView.
        RefreshData();
        try {
            if (pager != null) {
                // Only onPageSelected acts, reporting the new index; the other callbacks are
                // empty.
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Setting the actual page
                        mViewModelMain.currentPage.postValue(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                });
            }
        }catch (Exception e){ }
    }
    /**
     * The flags only ever become true, and type is only overwritten when the key is present, so
     * missing keys keep the field defaults.
     */
    public void process_previous_data(){
        try {
            if(data_obj != null) {
                if(data_obj.data_map.get("type") != null) {
                    this.type = data_obj.data_map.get("type");
                }
                if(data_obj.data_map.get("letters_sections") != null) {
                    this.letters_sections = true;
                }
                if(data_obj.data_map.get("effect") != null) {
                    this.effect = true;
                }
            }
        }catch (Exception e){ }
    }
    /*************************************************************************
     * C.R.U.D.
     *************************************************************************/
    public void RefreshData() {
        // Each request runs in its own try, so an exception in one still lets the other start.
        // Only the list request hides the loading element.
        hideProblemElement();
        showLoadingElement();
        try {
            RefreshDataWhatIfNeeded();
        } catch ( Exception ignored ) {}
        try {
            RefreshDataList();
        } catch ( Exception ignored ) {}
    }
    private void refreshAfterRetry(View v){
        RefreshData();
    }
    public void RefreshDataList(){
        // The address includes type and language, so for type "oli" and language "it" it ends in
        // "list-oli-it.gzip".
        Request request = new Request.Builder().url("https://cdn.appvendor.example/app-db/api/natural-remedies/list-"+type+"-"+Language.getInstance(mContext).getLanguage()+".gzip").build();
        _ApiHttpMethods.genericRequest(mContext, request, (success, data)-> {
            if(success){
                _ApiV2.DoInBackground(new DoInBackgroundDelegate() {
                    @Override
                    public Object workerThread() {
                        // Each array element is parsed as a string into ItemStruct, and items with
                        // a blank title are skipped. A parse error partway through keeps the items
                        // read before it.
                        ArrayList<DataMessageStructList> list = new ArrayList<>();
                        list.clear();
                        try{
                            JSONArray seq = new JSONArray(data);
                            for(int i = 0; i < seq.length(); i++){
                                ItemStruct item = new ItemStruct(seq.getString(i));
                                if(!item.title.trim().equals("")) {
                                    // Passes an empty string in the fifth slot and the image
                                    // reference last.
                                    list.add(new DataMessageStructList(item.rif,item.type,item.language,item.title,"",item.s3_image));
                                }
                            }
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                        return list;
                    }
                    @Override
                    public void uiThread(Object result) {
                        hideLoadingElement();
                        try{
                            if(result instanceof ArrayList) {
                                _SharedDataStruct.getInstance().set("@Fragment_Item_V2/item/"+type, result );
                            }
                        } catch ( Exception e) { }
                    }
                });
            } else {
                try{
                    hideLoadingElement();
                    // On failure, the retry action calls RefreshData again, which reissues the
                    // list request and, if still uncached, the description request.
                    showProblemElement(v -> refreshAfterRetry(v));
                }catch (Exception e){}
            }
        });
    }
    public void RefreshDataWhatIfNeeded(){
        try{
            // Skipped when the descriptions for this type are already in the shared store;
            // onDestroy clears that entry.
            if(_SharedDataStruct.getInstance().get("@Fragment_Item_V2/what/"+type) == null){
                Request request = new Request.Builder().url("https://cdn.appvendor.example/app-db/api/natural-remedies/list-short-desc-"+type+"-"+Language.getInstance(mContext).getLanguage()+".gzip").build();
                _ApiHttpMethods.genericRequest(mContext, request, (success, data)-> {
                    if(success){
                        _ApiV2.DoInBackground(new DoInBackgroundDelegate() {
                            @Override
                            public Object workerThread() {
                                DataMessageStruct_Map list = new DataMessageStruct_Map();
                                list.clear();
                                try{
                                    JSONArray seq = new JSONArray(data);
                                    for(int i = 0; i < seq.length(); i++){
                                        JSONObject item = new JSONObject(seq.getString(i));
                                        // Entries missing either key are skipped, and a failing
                                        // add skips only that entry.
                                        if(item.has("rif") && item.has("shortDesc")) {
                                            try {
                                                list.add(item.getString("rif"),item.getString("shortDesc"));
                                            } catch (Exception e){

                                            }
                                        }
                                    }
                                } catch (Exception e) { }
                                return list;
                            }
                            @Override
                            public void uiThread(Object result) {
                                try{
                                    if(result instanceof DataMessageStruct_Map) {
                                        _SharedDataStruct.getInstance().set("@Fragment_Item_V2/what/"+type, result );
                                    }
                                } catch ( Exception e) { }
                            }
                        });
                    }
                });
            }
        }catch (Exception e){}
    }

    /*************************************************************************
     * ADAPTER and STRUCT
     *************************************************************************/
    private void applySearchTerm(String str) {
        // The term is stored for pages created later and posted as a "search" message so existing
        // pages can filter.
        if(str == null) return;
        try{
            searchTerm = str;
            EventBus.getDefault().post(new ListVIewMsgStruct("search", str));
        }catch (Exception e){}
    }
    /**
     * PAGER ADAPTER START
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        Context mContext;

        public CustomPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            mContext = context;
        }

        @Override
        public int getCount() {
            // The page count follows sections, so it is 3 for "oli" and 5 otherwise.
            return sections.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            String section = sections.get(position);
            // Builds a new page from the current field values, including the latest searchTerm.
            return Fragment_Item_V2_SingleList.newInstance(position,section,type,letters_sections,effect,searchTerm,parentId);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            try{
                // The title is looked up under "_view_item_" plus the section, for example
                // "_view_item_beauty"; any exception gives an empty title.
                return Language.getInstance(mContext).get_("_view_item_"+sections.get(position));
            }catch (Exception e){
                return "";
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes ViewPager treat every page as changed on notifyDataSetChanged, so pages are
            // destroyed and rebuilt from the current values.
            return POSITION_NONE;
        }
    }

}
