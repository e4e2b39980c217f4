/*
 * Shows a swipeable set of filtered problem pages and, on each page, a list of remedies fetched
 * from the server. On creation the fragment reads a parcelled list and an optional "open" index
 * from the host activity's intent, turns them into `ProblemiStruct` pages for `MyAdapter`, and
 * jumps to the requested page. Each page is an `ArrayListFragment` that builds a request URL from
 * its `l` and title arguments, parses the JSON reply on a background thread and hands the rows to
 * `ContentAdapter`. Tapping a remedy row packs every remedy row into a new list and opens the
 * detail view through `Utility.OpenActivity`. The fragment's list, the pager adapter and the
 * shared view model's title must exist before `process_previous_data` runs.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.natural_remedies.common.Utility;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.DoInBackgroundDelegate;
import com.taldario.structs.ItemStruct;
import com.taldario.structs.ProblemiStruct;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_ProblemFiltered extends _MainTemplate {
    ViewPager mPager;
    MyAdapter mAdapter;
    /**
     * Pages shown by the pager, one per entry of the intent's "data_as_list"; `MyAdapter` reads
     * its count and each page's title and `l` value from here.
     */
    public ArrayList<ProblemiStruct> list = new ArrayList<>();
    public String data = "";
    /**
     * View model scoped to the host activity, so a title posted to `mainTitle` here can be
     * observed outside this fragment.
     */
    MainActivity_VideoModel mViewModelMain;
    /**
     * Stays null until `onViewCreated`, which is why `onConfigurationChanged` checks it first.
     */
    AdManager_InsideActivity mAdManager_InsideActivity;

    /**
     * Builds the pager and its adapter from the inherited `view`, so it must run after the layout
     * is inflated in `onCreateView`.
     */
    public void LoadView(){
        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager ties the saved state of each page fragment to this fragment
        // rather than to the activity.
        mAdapter = new MyAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);

        // Log the selected page and update the title.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                try{
                    // An out-of-range position or a missing view model throws and is swallowed
                    // here, so neither the log event nor the title update happens for that page.
                    _ApiV2.LogEvent(mContext, "problemiView "+list.get(position).title, "appView");
                    // `postValue` delivers the title to observers on the main thread
                    // asynchronously, so the new title may appear a frame after the page settles.
                    mViewModelMain.mainTitle.postValue(list.get(position).title);
                }catch (Exception e){

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    ///////////////////////////////////////////////////////////////////
    /// LIST VIEW
    ///////////////////////////////////////////////////////////////////
    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the page fragment so every method reads rows straight from its live `list`; the
         * adapter keeps no copy of the data.
         */
        public Context context;
        public Activity mActivity;
        public ArrayListFragment parent_class;

        public ContentAdapter(
                Activity mActivity,
                Context context,
                ArrayListFragment parent_class) {

            this.context = context;
            this.mActivity = mActivity;
            this.parent_class = parent_class;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // CREATE VIEW HOLDER AND INFLATING ITS XML LAYOUT
            if(viewType == 1){
                // View type 1, the spacer, binds no data, so `onBindViewHolder` has no branch for
                // it.
                return new ViewHolderSpacer(LayoutInflater.from(parent.getContext()), parent, this);
            }else if(viewType == 2){
                return new ViewHolderLetter(LayoutInflater.from(parent.getContext()), parent, this);
            }
            else if(viewType == 3){
                return new ViewHolderHelpInfo(LayoutInflater.from(parent.getContext()), parent, this);
            }
            else{
                return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent, this);
            }
        }

        /**
         * Maps a row's trimmed type string to a view type: "spacer" is 1, "letter_header" is 2,
         * "help_info" is 3, and any other value, such as a parsed remedy, is 0.
         */
        @Override
        public int getItemViewType(int position) {
            if(parent_class.list.get(position).type.trim().equals("spacer")){ return 1;}
            else if(parent_class.list.get(position).type.trim().equals("letter_header")){ return 2;}
            else if(parent_class.list.get(position).type.trim().equals("help_info")){ return 3;}
            else{ return 0; }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The branches must use the same type codes as `onCreateViewHolder`, or a cast below
            // would fail on a holder of the wrong class.
            if(getItemViewType(position) == 2){
                ViewHolderLetter cell = (ViewHolderLetter) holder;
                cell.title.setText(parent_class.list.get(position).title);
            }
            else if(getItemViewType(position) == 3){
                ViewHolderHelpInfo cell = (ViewHolderHelpInfo) holder;
                cell.title.setText(Language.getInstance(context).get_("rimedio_more"));
            }
            else if(getItemViewType(position) == 0){
                ViewHolderNormal cell = (ViewHolderNormal) holder;
                cell.title.setText(parent_class.list.get(position).title);
                cell.sub_title.setText(parent_class.list.get(position).what);

                try {
                    // For an `s3_image` value of "abc", this requests
                    // ".../abc_big.jpg/get/100x100.webp", a 100x100 thumbnail.
                    String url = "http://images.app-backend.example/v1/natural-remedies/s3/app.natural.remedies/"+parent_class.list.get(position).s3_image+"_big.jpg/get/100x100.webp";
                    // RGB_565 decoding uses two bytes per pixel instead of four, halving thumbnail
                    // memory at the cost of alpha and some colour depth.
                    Glide.with(cell.image.getContext()).load(url).format(DecodeFormat.PREFER_RGB_565).centerCrop().into(cell.image);
                }catch (Exception e){ }

                // Only normal rows get a click listener; header, spacer and help rows are not
                // tappable.
                cell.itemView.setOnClickListener(clickedView -> openDetailView(cell, clickedView));
            }
        }

        @Override
        public int getItemCount() {
            // SIZE OF RECYCLERVIEW
            return parent_class.list.size();
        }

        /**
         * Rebuilds the list of all remedy rows at click time and launches the detail view on the
         * tapped one; any exception, including a bad adapter position, aborts silently.
         */
        private void openDetailView(ViewHolderNormal cell , View view) {
            // OPENS DETAIL VIEW

            Context context = view.getContext();
            try {
                ArrayList<DataMessageStructList> data_as_list = new ArrayList<DataMessageStructList>();
                for(int i = 0; i < parent_class.list.size();i++){
                    // Keeps only remedy rows, so the two placeholder rows added during parsing and
                    // any headers never reach the detail view.
                    if(!parent_class.list.get(i).type.trim().equals("spacer") && !parent_class.list.get(i).type.trim().equals("letter_header") && !parent_class.list.get(i).type.trim().equals("help_info"))
                    data_as_list.add(new DataMessageStructList(
                            parent_class.list.get(i).rif,
                            parent_class.list.get(i).type,
                            parent_class.list.get(i).language,
                            parent_class.list.get(i).title));
                }

                DataMessageStruct data_obj = new DataMessageStruct();
                data_obj.data_map.put("back","true");
                // The position is read at click time through `getBindingAdapterPosition`; an
                // unbound holder gives -1, whose `list.get` throws and is caught. With three
                // remedies parsed, `list` is [spacer, help_info, r0, r1, r2]; tapping r2 reads
                // index 4 and sends "open" = 2, its index in `data_as_list`.
                data_obj.data_map.put("open",String.valueOf(parent_class.list.get(cell.getBindingAdapterPosition()).position));
                data_obj.data_map.put("type","detailview");
                data_obj.data_map.put("hide_bg","true");

                // The activity launch is handed to `TriggerNewView` as a callback instead of being
                // run here, so the interstitial code decides when the detail view opens.
                Interstitial.getInstance().TriggerNewView(mActivity, false,false ,() -> openActivityNow(context, data_as_list, data_obj));

            }catch (Exception e){
            }
        }

        /**
         * Static and self-contained so the deferred callback holds only the context and the two
         * payload objects it needs.
         */
        private static void openActivityNow(Context context, ArrayList<DataMessageStructList> data_as_list , DataMessageStruct data_obj){
            try{
                Utility.OpenActivity(context, data_as_list, data_obj);
            }catch (Exception e){
            }
        }

    }

    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {
        // LOADING ONE CELL

        public ViewHolderSpacer(@NonNull LayoutInflater inflater, ViewGroup container, ContentAdapter adapter) {
            // A fixed spacer layout with no views to look up.
            super(inflater.inflate(R.layout.problemi_singola_cella_spacer, container, false));
        }

    }

    public static class ViewHolderLetter extends RecyclerView.ViewHolder {
        /**
         * Bound to a "letter_header" row's title.
         */
        public TextView title;

        public ViewHolderLetter(@NonNull LayoutInflater inflater, ViewGroup container, ContentAdapter adapter) {
            super(inflater.inflate(R.layout.item_singola_cella_letter, container, false));
            title = (TextView)itemView.findViewById(R.id.title);
        }

    }

    public static class ViewHolderHelpInfo extends RecyclerView.ViewHolder {
        /**
         * Shows a localized help string instead of row data.
         */
        public TextView title;

        public ViewHolderHelpInfo(@NonNull LayoutInflater inflater, ViewGroup container, ContentAdapter adapter) {
            super(inflater.inflate(R.layout.problemi_singola_cella_help_info, container, false));
            title = (TextView)itemView.findViewById(R.id.title);
        }
    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        // LOADING ONE CELL
        public TextView title;
        /**
         * Bound to the remedy's `what` text.
         */
        public TextView sub_title;
        /**
         * Filled asynchronously by Glide from the remedy's `s3_image` key.
         */
        public ImageView image;

        public ViewHolderNormal(@NonNull LayoutInflater inflater, ViewGroup container, ContentAdapter adapter) {
            super(inflater.inflate(R.layout.rimedi_wrapper, container, false));
            title = (TextView)itemView.findViewById(R.id.title);
            image = (ImageView)itemView.findViewById(R.id.image);
            sub_title = (TextView)itemView.findViewById(R.id.sub_title);
        }

    }



    ///////////////////////////////////////////////////////////////////
    /// FRAGMENTS
    ///////////////////////////////////////////////////////////////////
    public static class ArrayListFragment extends Fragment implements dataRequestProtocol {
        /**
         * Set only when the attached context is an Activity; the adapter's detail launch passes it
         * to `Interstitial`.
         */
        private Activity mActivity;
        private Context mContext;
        public View view;
        public int mNum;
        public String title = "";
        /**
         * Sent as the first variable path segment of the request URL, ahead of the title.
         */
        public String l = "";
        public String data = "";
        public RecyclerView listview = null;
        public ContentAdapter adapter = null;
        /**
         * Rows shown by the recycler; each fetch replaces the whole list on the UI thread,
         * placeholders first.
         */
        public ArrayList<ItemStruct> list = new ArrayList<>();


        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            mContext = context;
            if(context instanceof Activity){
                mActivity = (Activity)context;
            }
        }

        /**
         * Passes its values through the arguments bundle so the fragment can be recreated by the
         * framework with the same page data.
         */
        public static ArrayListFragment newInstance(int num, String title, String l) {
            ArrayListFragment f = new ArrayListFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            args.putString("title", title);
            args.putString("l", l);
            f.setArguments(args);

            return f;
        }

        /**
         * Called from `MyAdapter.getItemPosition` on each data change; its body is empty, so pages
         * keep their loaded rows.
         */
        public void update() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_problemfiltered, container, false);
            // Without arguments the page falls back to number 0 and empty strings, which would put
            // empty segments into the request URL.
            mNum = getArguments() != null ? getArguments().getInt("num") : 0;
            title = getArguments() != null ? getArguments().getString("title") : "";
            l = getArguments() != null ? getArguments().getString("l") : "";

            listview = (RecyclerView) view.findViewById(R.id.listview);
            adapter = new ContentAdapter(mActivity, mContext, this);
            listview.setHasFixedSize(true);
            listview.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            listview.setLayoutManager(layoutManager);
            // Starts the network fetch after the adapter is attached, so the parsed rows can be
            // bound as soon as they arrive.
            GetDetail();

            return view;
        }


        /**
         * Handles replies tagged "getFilteredItemList": a 200 code is parsed like the
         * `onDetailResponse` path, and any other code shows the retry card.
         */
        @Override
        public void get_data(DataRequest resp) {
            hideLoadingElement();

            if(resp.rif.trim().equals("getFilteredItemList")) {
                if(resp.response_code == 200) {
                    // BACKGROUND
                    _ApiV2.DoInBackground(new DoInBackgroundDelegate() {
                        @Override
                        public Object workerThread() {
                            // The list is built off the UI thread and swapped in afterwards, so
                            // the adapter never sees a half-filled list.
                            ArrayList<ItemStruct> templist = new ArrayList<>();
                            try {
                                templist.clear();
                                templist.add(new ItemStruct("", "spacer"));
                                templist.add(new ItemStruct("", "help_info"));

                                // A malformed body stops parsing at that point and the rows
                                // collected so far, at least the two placeholders, are still
                                // returned.
                                JSONObject obj = new JSONObject(resp.data);
                                if (obj.has("data")) {
                                    JSONArray _list = new JSONArray(obj.getString("data"));
                                    for (int i = 0; i < _list.length(); i++) {
                                        String _problema_rimedio = _list.getString(i);
                                        ItemStruct problema = new ItemStruct(_problema_rimedio);
                                        if(problema.title.trim().equals("")){continue;}
                                        // `position` records the entry's index in the server
                                        // array, not its index in `templist`.
                                        problema.position = i;
                                        templist.add(problema);
                                    }
                                }
                            } catch (Exception e) {}
                            return templist;
                        }

                        @Override
                        public void uiThread(Object result) {
                            // Clearing and refilling in place keeps the adapter's reference to
                            // `list` valid.
                            list.clear();
                            list.addAll((List) result);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                else{
                    // The retry card's button calls `retryLoad`, which repeats the fetch.
                    showProblemElement(this::retryLoad);
                }
            }
        }

        /**
         * Clears any earlier error card and shows the loading panel before firing the request; an
         * exception while building the URL or sending it is swallowed and leaves the loading panel
         * visible.
         */
        public void GetDetail(){
            // CALLS SERVER TO GET A NEW ONE

            try {
                hideProblemElement();
                showLoadingElement();

                HttpUrl baseUrl = HttpUrl.parse("https://cdn.app-backend.example/");
                // Stops here if the base URL cannot be parsed, instead of failing later on
                // `newBuilder`.
                Objects.requireNonNull(baseUrl);
                HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
                urlBuilder.addPathSegment("v8").addPathSegment("get-remedies-for");
                urlBuilder.addPathSegment(l);
                // `addPathSegment` percent-encodes each value, so a title with spaces or slashes
                // stays a single segment.
                urlBuilder.addPathSegment(title);
                HttpUrl url = urlBuilder.build();

                Request request = new Request.Builder().url(url).build();
                // The reply arrives in `onDetailResponse` with a success flag and the body text.
                _ApiHttpMethods.doReq(getContext(), request, (success, response) -> onDetailResponse(success, response));
            }catch (Exception e){ }
        }

        /**
         * On success, parses the body in the background and swaps the rows in on the UI thread; on
         * failure, hides the loading panel and offers the retry card.
         */
        private void onDetailResponse(Boolean success, String response) {
            if (success) {
                // BACKGROUND
                _ApiV2.DoInBackground(new DoInBackgroundDelegate() {
                    @Override
                    public Object workerThread() {
                        ArrayList<ItemStruct> templist = new ArrayList<>();
                        try {
                            templist.clear();
                            // The spacer and the help row always lead the list, ahead of the
                            // remedies, even when the body has no "data" key.
                            templist.add(new ItemStruct("", "spacer"));
                            templist.add(new ItemStruct("", "help_info"));

                            JSONObject obj = new JSONObject(response);
                            if (obj.has("data")) {
                                JSONArray _list = new JSONArray(obj.getString("data"));
                                for (int i = 0; i < _list.length(); i++) {
                                    ItemStruct problema = new ItemStruct(_list.getString(i));
                                    // Entries with a blank title are dropped, but the index `i`
                                    // still advances, so later entries keep their server index in
                                    // `position`.
                                    if(problema.title.trim().equals("")){continue;}
                                    problema.position = i;
                                    templist.add(problema);
                                }
                            }
                        } catch (Exception e) {}
                        return templist;
                    }

                    @Override
                    public void uiThread(Object result) {
                        try {
                            // The loading panel is hidden only once the parsed rows are ready, not
                            // when the reply arrives.
                            hideLoadingElement();
                            list.clear();
                            list.addAll((List) result);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {}
                    }
                });
                // Returns so the failure handling below runs only when `success` is false.
                return;
            }
            hideLoadingElement();
            showProblemElement(this::retryLoad);
        }



        /**
         * Has the `View.OnClickListener` signature so it can be passed as the retry button's
         * listener.
         */
        public void retryLoad(View view) {
            GetDetail();
        }


        /**
         * Every view helper here checks `view` first, since a reply can arrive before the layout
         * is inflated or after it is gone.
         */
        public void showProblemElement(View.OnClickListener listener){

            if(view!=null) {
                // CARD
                CardView card = (CardView) view.findViewById(R.id.card_riprova);
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom);
                card.startAnimation(mAnimation);
                card.setVisibility(View.VISIBLE);

                // RIPROVA
                Button ripprova = (Button) card.findViewById(R.id.riprova);
                ripprova.setOnClickListener(listener);
            }
        }

        /**
         * Uses GONE so the card gives its space back to the list.
         */
        public void hideProblemElement(){
            if(view!=null){
                ((CardView)view.findViewById(R.id.card_riprova)).setVisibility(View.GONE);
            }
        }

        /**
         * Shown while a request is in flight; `onDetailResponse` hides it on both success and
         * failure.
         */
        public void showLoadingElement(){
            if(view!=null) {
                ((RelativeLayout) view.findViewById(R.id.loading_panel)).setVisibility(View.VISIBLE);
            }
        }

        public void hideLoadingElement(){
            if(view!=null){
                ((RelativeLayout) view.findViewById(R.id.loading_panel)).setVisibility(View.GONE);
            }
        }
    }



    ///////////////////////////////////////////////////////////////////
    // ADAPTER
    ///////////////////////////////////////////////////////////////////
    public class MyAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages come from the outer fragment's `list`, so the inner class needs the enclosing
         * instance and cannot be static.
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Read again when `notifyDataSetChanged` is called in `process_previous_data`, which is
         * how the pager learns about the pages loaded from the intent.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called only when a page must be created; each new page starts its own network fetch
            // from its title and `l` value.
            ArrayListFragment tmp = ArrayListFragment.newInstance(position, list.get(position).title, list.get(position).l);
            return tmp;
        }

        /**
         * Returns the inherited result, which for `PagerAdapter` is POSITION_UNCHANGED, so a data
         * change keeps existing page fragments.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            ArrayListFragment fragment = (ArrayListFragment) object;
            if (fragment != null) {
                fragment.update();
            }
            return super.getItemPosition(object);
        }

    }

    /**
     * The flags are inherited; the data loads only once both setup flags are true, and setting
     * `has_initialized` first stops any later call from loading it again.
     */
    @Override
    public void initialize() {
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;

            // CARICA I DATI
            process_previous_data();
        }
    }

    /**
     * The ad is reloaded after a configuration change only if the ad manager was already built in
     * `onViewCreated`.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // AD MANAGER
            if(mAdManager_InsideActivity!=null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        }catch (Exception e){}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        on_create_view(); //custom class method
        // The view model must be ready before `LoadView` attaches the page listener and before
        // `initialize` posts the first title.
        mViewModelMain = new ViewModelProvider(requireActivity()).get(MainActivity_VideoModel.class);

        // VIEW
        view = inflater.inflate(R.layout.fragment_detail_problemi_filtered, container, false);

        // LOAD VIEW
        try{
            // A failure here leaves `mPager` or `mAdapter` null, and `process_previous_data` then
            // fails silently inside its own catch.
            LoadView();
        }catch (Exception e){}

        // After logging, `initialize` runs last because loading the intent data needs the pager,
        // adapter and view model set up above.
        try{
            _ApiV2.LogEvent(mContext, "problemiFiltered", "appView");
        }catch (Exception e){}

        // START APP
        initialize();

        return view;
    }

    /**
     * The ad manager is bound to the view lifecycle owner, so it follows the lifetime of this view
     * rather than of the fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // AD MANAGER
        mAdManager_InsideActivity = new AdManager_InsideActivity(mActivity, getViewLifecycleOwner(), view, "problemi");
    }


    ///////////////////////////////////////////////////////////////////
    // FUNZIONI COMMON
    ///////////////////////////////////////////////////////////////////
    public void process_previous_data() {
        // Any failure in this method leaves whatever was loaded so far; a missing "data_as_list"
        // extra throws in the loop and leaves `list` empty.
        try{
            Intent intent = requireActivity().getIntent();
            // The same "data_as_list" key that `openDetailView` fills, so a list built there
            // becomes the pages here.
            ArrayList<DataMessageStructList> listdata = intent.getParcelableArrayListExtra("data_as_list");

            list.clear();
            for(DataMessageStructList itt : listdata){
                list.add(new ProblemiStruct(itt));
            }
            // Tells the pager that `list` changed so it reads the new count and builds pages.
            mAdapter.notifyDataSetChanged();

            if(data_obj!=null){
                // A missing or non-numeric "open" value throws and skips the jump; for "open" =
                // "2" the title of `list[2]` is posted and the pager moves to page 2.
                int first_index_to_open = Integer.parseInt(data_obj.data_map.get("open"));
                try{
                    // Posting the title directly sets it even if the jump below causes no
                    // page-change callback.
                    mViewModelMain.mainTitle.postValue(list.get(first_index_to_open).title);
                }catch (Exception e){}
                // Passing false jumps without the swipe animation.
                mPager.setCurrentItem(first_index_to_open, false);
            }
        }catch (Exception e){}
    }
}
