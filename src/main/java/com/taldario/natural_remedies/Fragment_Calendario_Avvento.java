/*
 * Shows a two-column grid of advent-calendar cells for the month key stored under "sub" in
 * data_obj, over a background image picked by that same key. onCreateView inflates the layout and
 * binds the views. onViewCreated then sets up the ad manager and the menu observer and calls
 * InitializeView, which builds the adapter over the shared list and starts GetDataNow. The
 * download callback refills that same list in place and notifies the adapter. Cells flagged open
 * show a title, and a tap gathers every open entry and hands them, with the tapped entry's value,
 * to DetailView once the interstitial callback runs; closed cells only show their day number.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.natural_remedies.advent_calendar.AdventCalendar2019ListStruct;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.natural_remedies.common.Utility;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;
import java.util.Arrays;

public class Fragment_Calendario_Avvento extends _MainTemplate {
    /**
     * View model obtained from requireActivity(), so menu selections and menu-item requests go
     * through the host activity's shared instance.
     */
    MainActivity_VideoModel mViewModelMain;
    /**
     * Created in onViewCreated and null before that, which is why onConfigurationChanged checks it
     * before reloading the ad.
     */
    AdManager_InsideActivity mAdManager_InsideActivity;
    private ImageView  BgImage;
    private RecyclerView listview;
    /**
     * Built in InitializeView and left null when "sub" is missing; the span lookup and the
     * GetDataNow callback both use it.
     */
    public Fragment_Calendario_Avvento.ContentAdapter adapter = null;
    private GridLayoutManager manager = null;
    /**
     * The adapter holds this same instance, so GetDataNow clears and refills it instead of
     * assigning a new list, keeping the adapter's reference valid.
     */
    public ArrayList<AdventCalendar2019ListStruct> list = new ArrayList<AdventCalendar2019ListStruct>();
    /*************************************************************************
     * I/O
     *************************************************************************/
    public void LoadView(){
        // Needs view to be inflated already; onCreateView calls this right after inflate.
        BgImage = (ImageView) view.findViewById(R.id.BgImage);
        listview = (RecyclerView) view.findViewById(R.id.listview);
    }
    /*************************************************************************
     * SYSTEM METHODS
     *************************************************************************/
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Any exception from the ad reload is swallowed so the configuration change itself always
        // completes.
        super.onConfigurationChanged(newConfig);
        try{
            if(mAdManager_InsideActivity != null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        } catch ( Exception e) { }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        on_create_view();
        view = inflater.inflate(R.layout.fragment_calendar, container, false);
        LoadView();
        _ApiV2.LogEvent(mContext, "advent", "appView");
        initialize();
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // getViewLifecycleOwner() is only available once the view exists, so the ad manager and
        // observers are built here rather than in onCreateView.
        mAdManager_InsideActivity = new AdManager_InsideActivity(mActivity, getViewLifecycleOwner(), view, "avvento");
                    mViewModelMain = new ViewModelProvider(requireActivity()).get(MainActivity_VideoModel.class);
                    // The observer is bound to the view lifecycle and stops with it; selection 5
                    // opens the month info page. With sub "12" and language "it", rif becomes
                    // "calendar_12_info$it$info".
                    mViewModelMain.getMenuItemsSelected().observe(getViewLifecycleOwner(), menuItem -> {
                        try{
                            if (menuItem == null) return;
                            if (menuItem == 5) {
                                String month_number = data_obj.data_map.get("sub");
                                Intent mIntent = new Intent(getActivity(), DetailView.class);
                                mIntent.putExtra("data_obj",data_obj);
                                mIntent.putExtra("rif","calendar_".concat(month_number).concat("_info$").concat(Language.getInstance(mContext).getLanguage()).concat("$info"));
                                mIntent.putExtra("type", "calendar");
                                startActivity(mIntent);
                            }
                        }catch (Exception e){}
                    });
                    // For every language except "de" the activity is asked to show the help item;
                    // postValue delivers the map on the main thread later.
                    if(!Language.getInstance(mContext).getLanguage().trim().equals("de")) {
                        SimpleArrayMap<String, String> list = new ArrayMap<>();
                        list.put("show_help","ok");
                        ((MutableLiveData) mViewModelMain.menuItems).postValue(list);
                    }
        // Runs last, after LoadView has bound BgImage and listview, which InitializeView uses.
        InitializeView();
    }

    /*************************************************************************
     * C.R.U.D.
     *************************************************************************/
    public void GetDataNow() {
        // Without a month key nothing is requested and the grid stays empty.
        String month_number = data_obj.data_map.get("sub");
        if( month_number == null ) return;
        Handler mHandler = new Handler(mContext.getMainLooper());
        // The address ends with the language, a dash and the month key, for example "en-12".
        String myUrl = "http://static.appvendor.example/natural-remedies-db/advent-calendar-list/".concat(Language.getInstance(mContext).getLanguage()).concat("-").concat(month_number);
        // On success the JSON array replaces the list contents and the adapter is told to redraw;
        // on failure or a parse error the earlier contents stay as they were.
        _ApiHttpMethods.genericGet(mContext, myUrl, (success, myResponse) -> {
            try {
                if(success) {
                    AdventCalendar2019ListStruct[] list_struct = new Gson().fromJson(myResponse, AdventCalendar2019ListStruct[].class);
                    list.clear();
                    list.addAll(Arrays.asList(list_struct));
                    // The whole data set is replaced, so a full refresh is used rather than range
                    // notifications.
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) { }
        });
    }
    /*************************************************************************
     * METHODS
     *************************************************************************/
    public void InitializeView(){
        try {
            String month_number = data_obj.data_map.get("sub");
            if (month_number != null) {
                // The background path joins the month key with the size variant that
                // Utility.getImageAppType returns for "medium".
                String bg = "https://s3-eu-west-1.amazonaws.com/appvendor-assets/various/calendar_" + month_number + "/bg_image/avvento_" + Utility.getImageAppType(mContext, "medium") + ".jpg";
                try {
                    // A Glide failure is caught here so the adapter setup below still runs.
                    Glide.with(mContext).load(bg).centerCrop().into(BgImage);
                } catch (Exception ignored) {
                }
                // ADAPTER
                adapter = new Fragment_Calendario_Avvento.ContentAdapter(mContext,list);

                // Tells RecyclerView that content changes never resize the view itself, which
                // avoids a relayout of the parent.
                listview.setHasFixedSize(true);
                listview.setAdapter(adapter);
                manager = new GridLayoutManager(mContext, 2);
                listview.setLayoutManager(manager);
                // A cell of type 1 takes all columns (2 here); every other type takes one, so
                // regular cells sit two per row.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (adapter.getItemViewType(position) == 1) {
                            return manager.getSpanCount();
                        }
                        return 1;
                    }
                });
                // Fetched only after the adapter is attached, so the notify in the callback
                // reaches a live adapter.
                GetDataNow();
            }
        }catch (Exception e){ }
    }
    
    /*************************************************************************
     * ADAPTER and STRUCT
     *************************************************************************/
    /**
     * ADAPTER START
     */
    public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        /**
         * The same ArrayList as the fragment's list field, so refills in GetDataNow show up here
         * without a new adapter.
         */
        public ArrayList<AdventCalendar2019ListStruct> list;

        public ContentAdapter(Context context, ArrayList<AdventCalendar2019ListStruct> list ){
            this.context = context;
            this.list = list;
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the open flag: 2 for open, 0 for closed. onCreateViewHolder and
            // onBindViewHolder branch on these same values, so each cast matches its holder.
            if(list.get(position).open){
                return 2;
            }else{
                return 0;
            }
        }

        @Override
        public int getItemCount(){
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // Open cells get their title and a click listener. Closed cells only get their day, so
            // tapping them does nothing.
            if( getItemViewType( position ) == 2 ){
                Fragment_Calendario_Avvento.ViewHolderNormalOpen VH0 = (Fragment_Calendario_Avvento.ViewHolderNormalOpen) holder;
                ( VH0 ).titolo.setText( list.get( position ).title );
                holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
            }
            if( getItemViewType( position ) == 0 ){
                Fragment_Calendario_Avvento.ViewHolderNormal VH1 = (Fragment_Calendario_Avvento.ViewHolderNormal) holder;
                VH1.day.setText(String.valueOf(list.get(position).day));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Type 1 inflates an empty spacer cell.
            if( viewType == 1 ){
                return new Fragment_Calendario_Avvento.ViewHolderSpacer( LayoutInflater.from( mContext ), parent, this );
            }
            if( viewType == 2){
                return new Fragment_Calendario_Avvento.ViewHolderNormalOpen(LayoutInflater.from( mContext ), parent, this );
            }
            return new Fragment_Calendario_Avvento.ViewHolderNormal( LayoutInflater.from( mContext ) , parent  , this );
        }
        /**
         * Builds the list of every open entry in grid order, each with its value as both the rif
         * and the last field, the type "advent", the current language and its title. It then
         * queues openDetail behind the interstitial, so the detail opens only when that callback
         * runs.
         */
        private void handleItemClick(RecyclerView.ViewHolder holder, View v) {
            try{
                ArrayList<DataMessageStructList> items = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).open) {
                        items.add(new DataMessageStructList(list.get(i).value, "advent", Language.getInstance(mContext).getLanguage(), list.get(i).title, list.get(i).value));
                        if (list.get(i).value.trim().equals(list.get(holder.getBindingAdapterPosition()).value.trim())) {
                            int startPosition = items.size() - 1;
                        }
                    }
                }

                // A new, empty DataMessageStruct; unlike the month screen, nothing from this
                // fragment's data_obj is carried over.
                final DataMessageStruct data_obj = new DataMessageStruct();
                // The lambda captures the holder, so openDetail reads the tapped position when the
                // callback runs, not when the tap happened.
                final _AppInterface mAppInterface = () -> openDetail(data_obj,items,holder);

                Interstitial.getInstance().TriggerNewView(mActivity, false, false, mAppInterface);
            }catch ( Exception e) { }
        }
        private void openDetail(DataMessageStruct data_obj, ArrayList items, RecyclerView.ViewHolder holder){
            try{
                Intent mIntent = new Intent( getActivity(), DetailView.class );
                mIntent.putExtra("data_obj", data_obj);
                mIntent.putParcelableArrayListExtra("data_as_list", items);
                // The position is read at this moment; if the holder is no longer bound,
                // getBindingAdapterPosition returns NO_POSITION (-1), list.get throws, and the
                // catch below means nothing opens.
                mIntent.putExtra( "rif", list.get(holder.getBindingAdapterPosition()).value );
                mIntent.putExtra("type", "calendar" );
                startActivity(mIntent);
            }
            catch ( Exception e) { }
        }
    }


    /**
     * VIEW HOLDER
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        /**
         * Bound to the day number in onBindViewHolder for closed cells.
         */
        public TextView day;
        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent,  Fragment_Calendario_Avvento.ContentAdapter contentAdapter )
        {
            super( inflater.inflate( R.layout.item_calendar_normal_cell, parent, false ) );

            day = (TextView) itemView.findViewById( R.id.day );

            try{
                // The font is loaded from assets for each new holder; if loading fails, the
                // TextView keeps its default typeface.
                Typeface myFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/LondonBetween.ttf");
                day.setTypeface(myFont);
            }catch (Exception e){}
        }
    }
    public static class ViewHolderNormalOpen extends RecyclerView.ViewHolder {
        /**
         * Bound to the entry title in onBindViewHolder for open cells.
         */
        public TextView titolo;
        public ViewHolderNormalOpen(LayoutInflater inflater, ViewGroup parent,  Fragment_Calendario_Avvento.ContentAdapter contentAdapter )
        {
            super( inflater.inflate( R.layout.item_calendar_open_cell, parent, false ) );

            titolo = (TextView) itemView.findViewById( R.id.titolo );

            try{
                // Same asset font as the closed cell, with the same fallback to the default
                // typeface on failure.
                Typeface myFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/LondonBetween.ttf");
                titolo.setTypeface(myFont);
            }catch (Exception e){}
        }
    }
    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {
        public ViewHolderSpacer(LayoutInflater inflater, ViewGroup parent,  Fragment_Calendario_Avvento.ContentAdapter contentAdapter )
        {
            // Has no bound data; it only fills a full row when the span lookup gives it every
            // column.
            super( inflater.inflate( R.layout.problemi_singola_cella_spacer, parent, false ) );
        }
    }
}
