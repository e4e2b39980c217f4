/*
 * Shows one page of items narrowed by an optional server-supplied section filter and a search
 * term, with letter headers, a letter side index and native ad rows mixed in. The full list comes
 * from _SharedDataStruct under a type-based key, either at onCreateView or on a later
 * _SharedDataStructMsg event; setData then filters at once or first fetches the section filter.
 * applySearch builds the rows and letters, then either refreshes directly or hands a search term
 * to a background thread that queries a cached FastSearchStruct index and posts back. EventBus
 * messages, received between onStart and onStop, drive searching, scrolling and side-view
 * toggling.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.taldario.common.NativeAdManager;
import com.taldario.natural_remedies.common.FastSearchStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.DataMessageStruct_Map;
import com.taldario.structs.ListVIewMsgStruct;
import com.taldario.structs.MenuDataStruct;
import com.taldario.structs._SharedDataStruct;
import com.taldario.structs._SharedDataStructMsg;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_Item_V2_SingleList extends Fragment {
    public Context mContext;
    public Activity mActivity;
    MainActivity_VideoModel mViewModelMain;
    String nativeType = "text";
    /**
     * Search index shared by search threads; all building and searching happens while synchronized
     * on it, and it is rebuilt only when its hashKey changes.
     */
    FastSearchStruct searchIndex = new FastSearchStruct();

    /**
     * Latest background search; starting a new search interrupts it, and applySearchStep2 checks
     * the interrupt flag before posting results.
     */
    private Thread SearchThread = null;
    RecyclerView listview = null;
    Fragment_Item_V2_SingleList_Adapter adapter = null;
    Fragment_Item_V2_SingleList_SideAdapter side_adapter = null;
    LinearLayoutManager mLayoutManager = null;
    RelativeLayout no_res_box = null;
    RecyclerView side_view = null;
    RelativeLayout loading_panel = null;
    int mNum = 0;
    String section = "";
    View view = null;
    String searchTerm = "";
    String parentId = "";
    /**
     * Full unfiltered items from the shared store; it stays null until a usable non-empty list is
     * found, and setData does nothing while it is null.
     */
    ArrayList<DataMessageStructList> listTotal = null;
    /**
     * Displayed rows. This is the same instance handed to the list adapter in initializeView, so
     * it is cleared and refilled in place.
     */
    ArrayList<DataMessageStructList> list = new ArrayList<DataMessageStructList>();
    public ArrayList<String> letter_list = new ArrayList<String>();
    /**
     * Trimmed rif values allowed on this page; an empty map means no section filtering.
     */
    public ArrayMap<String, Boolean> SectionFilter = new ArrayMap<>();
    String type = "";
    Boolean letters_sections = false;
    Boolean effect = false;
    Boolean showNative = false;
    public float density = 0;

    /**
     * Static entry point the HTTP callback class uses to reach the private main-thread poster.
     */
    public static void postOnUiThread(Fragment_Item_V2_SingleList fragment, Runnable runnable) {
        fragment.runOnUiThread(runnable);
    }

    /**
     * Runs on the main thread with the index matches. It replaces the pre-search rows in
     * withHeader with the matches, puts a help row first only when there is at least one match,
     * and refreshes. letters is passed through unchanged from applySearch.
     */
    private void applySearchStep1(ArrayList<DataMessageStructList> matchesFallback, ArrayList<DataMessageStructList> withHeader, ArrayList<String> letters) {
        try {
            withHeader.clear();
            withHeader.addAll(matchesFallback);
            if (!withHeader.isEmpty())
                withHeader.add(0, new DataMessageStructList("_help_info_", "ListItem", "", "", ""));
            RefreshAdapter(withHeader, letters);
        } catch (Exception e) {  }
    }

    /**
     * Runs on SearchThread and holds the index lock for both building and searching, so two
     * searches never build the index at the same time.
     */
    private void applySearchStep2(DataMessageStruct_Map whatMap, ArrayList<DataMessageStructList> withHeader, ArrayList<String> letters) {
        try {
            //prepare a quick index
            String whatIsAvailable = "null";
            if(whatMap != null) whatIsAvailable = "ok";
            // The key combines the row count with whether a text map exists. For example, 120 rows
            // with a map give "searchIndex/items120whatok", so the index is rebuilt only when
            // either value changes.
            String hashKey = "searchIndex/items" + withHeader.size() + "what" + whatIsAvailable;
            ArrayList<Object> matches;
            synchronized (searchIndex) {
            if((searchIndex.ready || searchIndex.building) && searchIndex.hashKey.equals(hashKey)) {} else {
                searchIndex.hashKey = hashKey;
                searchIndex.building = true;
                for (DataMessageStructList item : withHeader) {
                    // Help rows and letter-header rows are not indexed, so they never come back as
                    // matches.
                    if (item.type.trim().equals("ListItem") || item.rif.trim().equals("_letter_header_")) continue;
                    if(whatIsAvailable.equals("ok")) {
                        // When a map exists, the item's text looked up by rif is indexed alongside
                        // its title.
                        searchIndex.Add(item, item.rif, item.title, whatMap.get(item.rif));
                    } else {
                        searchIndex.Add(item, item.rif, item.title, "");
                    }
                }
                searchIndex.ready = true;
                searchIndex.building = false;
            }
            //Search on the index
            matches = searchIndex.Search(searchTerm);
            }
            ArrayList<DataMessageStructList> matchesFallback = new ArrayList<>();
            for (Object item : matches) matchesFallback.add((DataMessageStructList) item);
            // A newer search interrupts this thread; skipping the post stops stale results from
            // overwriting newer ones.
            if (Thread.currentThread().isInterrupted()) return;
            runOnUiThread(() -> {applySearchStep1(matchesFallback, withHeader, letters);});
        } catch (Exception  ignored) { }
    }

    /**
     * Posts to a Handler on the main Looper, so the callback runs later on the UI thread even when
     * it is called from that thread.
     */
    private void runOnUiThread(Runnable callback){
        try {
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            handler.post(callback);
        } catch (Exception e) {}
    }

    /**
     * Observer of the shared current page. When this fragment's page number becomes current,
     * native ad rows are rebound so their content refreshes.
     */
    private void onViewCreatedCallback(Integer viewId){
        try {
            if(viewId != null) {
                if (viewId == mNum) {
                    for(int i = 0; i< list.size(); i++){
                        try{
                            if(list.get(i).type.trim().equals("native"))
                                adapter.notifyItemChanged(i);
                        } catch (Exception e){}
                    }
                }
            }
        } catch (Exception e){}
    }

    /**
     * Packs the page settings into arguments that onCreateView reads back. Native rows are allowed
     * only for an empty search term and only when both NativeAdManager checks pass.
     */
    public static Fragment_Item_V2_SingleList newInstance(int num, String section, String type, Boolean lettersSections, Boolean effect, String searchTerm, String parentId) {
        Fragment_Item_V2_SingleList fragment = new Fragment_Item_V2_SingleList();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("section", section);
        args.putString("type", type);
        args.putBoolean("letters_sections", lettersSections);
        args.putBoolean("effect", effect);
        args.putString("searchTerm", searchTerm);
        args.putString("parentId", parentId);

        if(searchTerm.trim().equals("")) {
            boolean nativeSingle = NativeAdManager.Shared.checkNativeRules("text");
            boolean enabled = NativeAdManager.Shared.nativeLockerChecker();
            if(enabled)args.putBoolean("native", nativeSingle);
            else args.putBoolean("native", false);
        }
        else args.putBoolean("native", false);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loading panel and requests the page's filter by type, section and current
     * language. The reply is handled by Fragment_Item_V2_SingleList$1 on an OkHttp thread.
     */
    public void GetSectionFilterNow(){
        loading_panel.setVisibility(View.VISIBLE);
        Request request = new Request.Builder().url(_ApiV2.httpPrefix() + "://api-cdn.remedies-backend.example/s1-api/natural-remedies-api/get-smart-filter/" + type + "/" + section + "/" + Language.getInstance(mContext).getLanguage()).build();
        Call call = _App.getInstance().http(mContext).newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Fragment_Item_V2_SingleList$1(this));
    }

    /**
     * Must run on the main thread because it touches views and notifies adapters. The no-results
     * box appears only for an empty result under a non-blank search term.
     */
    public void RefreshAdapter(ArrayList<DataMessageStructList> list_p, ArrayList<String> letter_list_p){
        list.clear();
        letter_list.clear();
        no_res_box.setVisibility(View.GONE);
        if(list_p.size() == 0 && !searchTerm.trim().equals("")){
            no_res_box.setVisibility(View.VISIBLE);
        }

        //hide side view not in normal mode
        try {
            if(side_view != null) {
                // A missing tag throws and leaves this true, so an untagged side view is shown or
                // hidden by whether any letters exist; a side view tagged "normal" keeps its
                // visibility.
                Boolean notNormalMode = true;
                try {
                    notNormalMode = !side_view.getTag().toString().trim().equals("normal");
                } catch (Exception x) {
                }
                if (notNormalMode) {
                    if (letter_list_p.size() == 0) {
                        side_view.setVisibility(View.GONE);
                    } else {
                        side_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e){}

        for(int i=0; i<list_p.size();i++){
            // Native rows go in only when they are allowed for this fragment and type and no
            // search is active. With a start of 3 and an interval of 5, an ad goes before source
            // rows 3, 8, 13 and so on, counted on list_p including its help row. A slot is skipped
            // when no ad is ready.
            if(showNative && NativeAdManager.Shared.showNativeAt(type) && searchTerm.trim().isEmpty()) {
                if(i >= NativeAdManager.Shared.getConfiguration().getListStartAt() && (i == NativeAdManager.Shared.getConfiguration().getListStartAt() || (i - NativeAdManager.Shared.getConfiguration().getListStartAt()) % NativeAdManager.Shared.getConfiguration().getListEvery() == 0)){
                    if(NativeAdManager.Shared.HasAdReady(nativeType)) {
                        list.add(new DataMessageStructList("native"));
                    }
                }
            }
            list.add(list_p.get(i));
        }
        letter_list.addAll(letter_list_p);
        adapter.notifyDataSetChanged();
        if (side_adapter != null) side_adapter.notifyDataSetChanged();
    }

    /**
     * Builds the rows for the current filter and search term from listTotal. Rows with a blank rif
     * are dropped, and a non-empty SectionFilter keeps only rows whose trimmed rif is one of its
     * keys.
     */
    public void applySearch(){
        try {
            ArrayList<DataMessageStructList> newList = new ArrayList<>();
            ArrayList<String> newLetters = new ArrayList<>();

            if(listTotal.size()==0){
                // An empty source still refreshes, which clears the shown rows and letters.
                RefreshAdapter(newList, newLetters);
                return;
            }

            for(int i=0; i< listTotal.size(); i++) {
                if(!listTotal.get(i).rif.trim().equals("")) {
                    if(SectionFilter.size() == 0) {
                        newList.add(listTotal.get(i));
                    }else{
                        String compareTo = listTotal.get(i).rif.trim();
                        if(SectionFilter.containsKey(compareTo)) {
                            newList.add(listTotal.get(i));
                        }
                    }
                }
            }

            //construct letters
            String oldLetter = "";
            // A header goes before each row whose first title character differs from the previous
            // header letter. After an insert at i, the next index is that same row, which now
            // matches oldLetter, so each letter gets one header. For example, titles Aloe, Anise,
            // Basil get headers A and B, and letters becomes [A, B].
            if(letters_sections) {
                for (int i = 0; i < newList.size(); i++) {
                    if (!newList.get(i).title.trim().equals("") && !newList.get(i).title.trim().equals("ListItem") && !newList.get(i).title.substring(0, 1).trim().equals(oldLetter)) {
                        oldLetter = newList.get(i).title.substring(0, 1).trim();
                        if (letters_sections) {
                            newList.add(i, new DataMessageStructList("_letter_header_", "ListItem", "", oldLetter, ""));
                            newLetters.add(oldLetter);
                        }
                    }
                }
            }

            //apply filter
            if(!searchTerm.trim().equals("") && searchTerm.length()>1){
                try{
                    if(SearchThread != null && SearchThread.isAlive()) SearchThread.interrupt();
                }catch (Exception e){}
                DataMessageStruct_Map whatMap = null;
                try {
                    // The optional per-item text map for this type is indexed alongside the titles
                    // when it is present.
                    Object whatObject = _SharedDataStruct.getInstance().get("@Fragment_Item_V2/what/"+type);
                    if (whatObject instanceof DataMessageStruct_Map) {
                        whatMap = (DataMessageStruct_Map) whatObject;
                    }
                } catch (Exception e) {}
                final DataMessageStruct_Map searchWhatMap = whatMap;
                // newList and newLetters are handed to the thread and filled later by
                // applySearchStep1; this method does not touch them afterwards.
                SearchThread = new Thread(() -> applySearchStep2(searchWhatMap, newList, newLetters));
                SearchThread.start();

            }
            else{
                try{
                    // Interrupting any running search stops its late results from replacing this
                    // unfiltered list.
                    if(SearchThread != null && SearchThread.isAlive()) SearchThread.interrupt();
                }catch (Exception e){}

                //add info at start
                newList.add(0, new DataMessageStructList("_help_info_", "ListItem", "", "", ""));
                // Both rows are inserted at index 0, so on the first rimedi page the topics row
                // ends up above the help row.
                if(type.trim().equals("rimedi") && mNum == 0) newList.add(0, new DataMessageStructList("_topics_viewer_", "ListItem", "", "", ""));
                RefreshAdapter(newList, newLetters);
            }

        }catch (Exception ex){
        }
    }

    /**
     * Must run after view is inflated. It wires the list and the optional side index to the shared
     * list and letter_list instances.
     */
    public void initializeView(){
        listview = view.findViewById(R.id.listview);
        loading_panel = view.findViewById(R.id.loading_panel_2);
        adapter = new Fragment_Item_V2_SingleList_Adapter(this, mActivity, mContext, list, type, parentId);
        listview.setHasFixedSize(true);
        // use a linear layout manager since the cards are vertically scrollable
        listview.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(mLayoutManager);

        TextView no_res_textView = view.findViewById(R.id.no_res_text);
        no_res_box = view.findViewById(R.id.no_res_box);
        no_res_textView.setText(Language.getInstance(mContext).get_("no_res_text"));

        //side view
        side_view = view.findViewById(R.id.side_view);
        if(side_view != null) {
            side_adapter = new Fragment_Item_V2_SingleList_SideAdapter(mContext, letter_list, this, mNum);
            side_view.setHasFixedSize(true);
            side_view.setAdapter(side_adapter);
            LinearLayoutManager mManager = new LinearLayoutManager(mContext);
            side_view.setLayoutManager(mManager);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof Activity){
            this.mActivity =(Activity) context;
        }
    }

    @Override
    @NonNull
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to defaults; the values were written by newInstance.
        mNum = getArguments() != null ? getArguments().getInt("num") : 0;
        section = getArguments() != null ? getArguments().getString("section") : "";
        type = getArguments() != null ? getArguments().getString("type") : "";
        letters_sections = getArguments() != null ? getArguments().getBoolean("letters_sections") : false;
        effect = getArguments() != null ? getArguments().getBoolean("effect") : false;
        searchTerm = getArguments() != null ? getArguments().getString("searchTerm") : "";
        showNative = getArguments() != null ? getArguments().getBoolean("native") : false;
        parentId = getArguments() != null ? getArguments().getString("parentId") : "";

        try{
            // The shared list is accepted only when its first element is a DataMessageStructList.
            // An empty list throws on get(0), which is caught and leaves listTotal null until a
            // later store event.
            Object items_total = _SharedDataStruct.getInstance().get("@Fragment_Item_V2/item/"+type);
            if(items_total instanceof  ArrayList){
                ArrayList<DataMessageStructList> list_item =  (ArrayList<DataMessageStructList>) items_total;
                if(list_item.get(0) instanceof  DataMessageStructList){
                    listTotal = list_item;
                }
            }

        }catch (Exception ex){
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = (float) (metrics.density);
        view = inflater.inflate(R.layout.fragment_item_v2_list, container, false);
        // Views and adapters must exist before setData, because the first refresh can run
        // synchronously here.
        initializeView();

        //refresh list
        setData();
        return view;
    }

    /**
     * Menu event code 83 flips the side index between shown and hidden; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuDataStruct event) {
        try{
            if(event.code == 83) {
                //toggle side view
                if(side_view.getVisibility() == View.VISIBLE){
                    side_view.setVisibility( View.GONE);
                } else {
                    side_view.setVisibility( View.VISIBLE);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume()
    {  // After a pause OR at startup
        // Native rows are rebound on every resume, the first one included.
        super.onResume();

        //  Refresh native ad rows
        for(int i = 0; i< list.size(); i++){
            try{
                if(list.get(i).type.trim().equals("native"))
                    adapter.notifyItemChanged(i);
            } catch (Exception e){}
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the fragment
        // is started.
        EventBus.getDefault().register( this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister( this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page observer is tied to the view lifecycle, so it stops when the view is destroyed.
        mViewModelMain = new ViewModelProvider(requireActivity()).get(MainActivity_VideoModel.class);
        mViewModelMain.getCurrentPage().observe(getViewLifecycleOwner(), this::onViewCreatedCallback);
    }

    /**
     * Page 0 always shows the whole list. Other pages fetch their section filter once and reuse it
     * on later calls.
     */
    public void setData(){
        if(listTotal!=null){
            if(mNum == 0){
                applySearch();
            } else{
                if(SectionFilter.size() == 0) GetSectionFilterNow(); else applySearch();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(_SharedDataStructMsg event) {
        try{
            // The rows are reloaded only when both the items and the text map for this type are
            // present in the shared store.
            if (_SharedDataStruct.getInstance().get("@Fragment_Item_V2/item/"+type) != null && _SharedDataStruct.getInstance().get("@Fragment_Item_V2/what/"+type) != null) {
                Object items_total = _SharedDataStruct.getInstance().get("@Fragment_Item_V2/item/"+type);
                if(items_total instanceof  ArrayList){
                    ArrayList<DataMessageStructList> list_item =  (ArrayList<DataMessageStructList>) items_total;
                    if(list_item.get(0) instanceof  DataMessageStructList){
                        listTotal = list_item;
                        setData();
                    }
                }
            }

        }catch (Exception e){
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListVIewMsgStruct event) {
        // A search event replaces the term and rebuilds the rows, either directly or through
        // SearchThread.
        if(event.act.trim().equals("search")){
            searchTerm = event.param;
            applySearch();
        }
        if(event.act.trim().equals("scrollTo")){
            try{
                // Scroll requests carry a page number, so only the fragment with the matching mNum
                // reacts. The header is matched without regard to case and is placed 100 pixels
                // below the top.
                if(event.mNum == mNum) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).type.trim().equals("ListItem") && list.get(i).rif.trim().equals("_letter_header_")) {
                            if (list.get(i).title.trim().toLowerCase(Locale.ENGLISH).equals(event.param.trim().toLowerCase(Locale.ENGLISH))) {
                                mLayoutManager.scrollToPositionWithOffset(i, 100);
                                break;
                            }
                        }

                    }
                }

            } catch (Exception e){
            }

        }
    }
}
