/*
 * Shows a scrollable list of remedies or oils, chosen by the "type" passed in the fragment's
 * incoming data, with optional letter headers, a side index of letters, search filtering and an
 * optional parallax shift on cell images. onCreateView reads the incoming options, inflates the
 * layout, builds both RecyclerViews, then initialize sets up the search menu and calls
 * RefreshData, which asks main.api for the list. get_data builds the rows and then asks for the
 * descriptions, which arrive through EventBus in OnReceiveData and are matched back by each item's
 * original array index. The static adapters and view holders reach the fragment's state only
 * through the static this_class.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.InterfaceMenuClicker;
import com.taldario.structs.ItemStruct;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragmet_Item extends _MainTemplate implements dataRequestProtocol {

    /**
     * Set to the fragment in onCreateView before the adapters exist; the static ContentAdapter and
     * static view holders read list, list_filtered, search_mode and main only through it, so they
     * always act on the most recently created fragment.
     */
    public static Fragmet_Item this_class = null;

    public RecyclerView listview = null;
    public ContentAdapter adapter = null;
    public String data = "";

    /**
     * Full row list: a spacer, a help row, then items, with letter_header rows between letter
     * groups when letters_sections is on.
     */
    public ArrayList<ItemStruct> list = new ArrayList<ItemStruct>();
    /**
     * Rows shown while search_mode is true; rebuilt on each submitted search with a spacer at
     * index 0.
     */
    public ArrayList<ItemStruct> list_filtered = new ArrayList<ItemStruct>();
    public Boolean search_mode = false;

    public RecyclerView side_view = null;
    public Side_ContentAdapter side_adapter = null;

    /**
     * Labels for the side index; index 0 is always "", which the side adapter draws as a spacer so
     * it lines up with the main list's leading spacer.
     */
    public ArrayList<String> letter_list = new ArrayList<String>();

    /**
     * Chooses the API call in RefreshData and the layout in onCreateView; only "rimedi" and "oli"
     * load anything.
     */
    String type = "";
    Boolean letters_sections = false;
    Boolean effect = false;

    public LinearLayoutManager mLayoutManager = null;

    /**
     * Needs view to be inflated and this_class to be set first, because the ContentAdapter created
     * here counts rows through this_class. The side list exists only in layouts that contain
     * R.id.side_view, so side_adapter stays null otherwise and every later use checks for it.
     */
    public void LoadView() {

        listview = (RecyclerView)view.findViewById(R.id.listview);
        adapter = new ContentAdapter(getContext());
        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(mLayoutManager);

        side_view = (RecyclerView)view.findViewById(R.id.side_view);
        if(side_view != null) {
            side_adapter = new Side_ContentAdapter(getContext());
            side_view.setHasFixedSize(true);
            side_view.setAdapter(side_adapter);
            LinearLayoutManager side_mLayoutManager = new LinearLayoutManager(getContext());
            side_view.setLayoutManager(side_mLayoutManager);
        }


        // The parallax listener is attached only when the incoming data had an "effect" key and
        // the device runs Lollipop or later.
        if(effect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Parallax effect: shifts each visible cell image while scrolling
            listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    for (int b = 0; b < mLayoutManager.getChildCount(); b++) {

                        if (mLayoutManager.getChildAt(b) != null) {
                            ImageView imgView = (ImageView) mLayoutManager.getChildAt(b).findViewById(R.id.image);
                            if (imgView != null) {
                                if (main != null) {
                                    ViewGroup.MarginLayoutParams iparams = (ViewGroup.MarginLayoutParams) imgView.getLayoutParams();
                                    int position = mLayoutManager.getChildAt(b).getTop();

                                    {

                                        // Shift grows as the cell nears the top: with density 2,
                                        // dy 10 and a cell top of 50, new_s is 10 + 200 - 50 = 160
                                        // and the margin becomes -128; a cell at top 300 gives
                                        // -90, clamped to 0, so no shift.
                                        float new_s = (dy + (main.api.density * 100)) - position;
                                        if (new_s < 0) new_s = 0;

                                        // Near the very top (offset 0 or 1) the whole pass stops
                                        // here, so no remaining cell is shifted in that call.
                                        if (!(listview.computeVerticalScrollOffset() > 1))
                                            return;

                                        // Images tagged "0" or "1" are never shifted; normal cells
                                        // carry their image key as tag from onBindViewHolder.
                                        if (imgView.getTag() == null || (!imgView.getTag().toString().trim().equals("0") && !imgView.getTag().toString().trim().equals("1"))) {

                                            int mt = -(int) (new_s * 0.80);
                                            // Layout params are reapplied only when the margin
                                            // changes, avoiding a relayout on every scroll event.
                                            if (iparams.topMargin != mt) {
                                                iparams.topMargin = mt;
                                                imgView.setLayoutParams(iparams);
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }


                }
            });


        }
    }

    /**
     * Feeds the side index from letter_list; view type 1 for the blank entry (spacer) and 0 for a
     * letter.
     */
    public class Side_ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context = null;

        public Side_ContentAdapter(Context context) {
            super();
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return letter_list.size();
        }

        @Override
        public int getItemViewType(int position) {
            String obj = letter_list.get(position);
            if (obj.trim().equals("")) {
                return 1;
            } else return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == 0) {

                ViewHolderLettersSide vh = (ViewHolderLettersSide) holder;
                vh.title.setText(letter_list.get(position));

                // Letters are dimmed while a search is active because jumping to a header has no
                // effect then.
                if (search_mode) {
                    vh.title.setAlpha(0.3f);
                } else vh.title.setAlpha(1.0f);

            }

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ViewHolderLettersSpacer(LayoutInflater.from(parent.getContext()),
                        parent,
                        this);
            } else
                return new ViewHolderLettersSide(LayoutInflater.from(parent.getContext()),
                        parent,
                        this);

        }


    }

    /**
     * Side index cell; a tap scrolls the main list to the matching letter header.
     */
    public class ViewHolderLettersSide extends RecyclerView.ViewHolder {

        public TextView title = null;


        public ViewHolderLettersSide(LayoutInflater inflater, ViewGroup parent, Side_ContentAdapter adapter) {
            super(inflater.inflate(R.layout.item_cella_side_letters, parent, false));

            title = (TextView) itemView.findViewById(R.id.title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Context context = view.getContext();
                    try {

                        // During a search the main list shows list_filtered, so positions found in
                        // list would be wrong; taps are ignored instead.
                        if (search_mode)
                            return;

                        // Scroll to the header of the clicked letter
                        for (int a = 0; a < list.size(); a++) {
                            // Matching is case-insensitive and trimmed; only the first matching
                            // header is used, and the 200-pixel offset leaves space above it. If
                            // no header matches, nothing scrolls, and any exception, such as a
                            // position of -1 after the row was removed, is swallowed.
                            if (list.get(a).type.trim().equals("letter_header") && list.get(a).title.trim().toLowerCase().equals(letter_list.get(getAdapterPosition()).trim().toLowerCase())) {
                                mLayoutManager.scrollToPositionWithOffset(a, 200);
                                break;
                            }
                        }

                    } catch (Exception epp) {
                    }


                }
            });


        }
    }

    public static class ViewHolderLettersSpacer extends RecyclerView.ViewHolder {

        public ViewHolderLettersSpacer(LayoutInflater inflater, ViewGroup parent, Side_ContentAdapter adapter) {
            super(inflater.inflate(R.layout.item_cella_side_spacer, parent, false));

        }
    }

    /**
     * Main list adapter; every count and lookup switches between list and list_filtered on
     * search_mode, so both must be changed together with a notify call. View types: 0 item, 1
     * spacer, 2 letter header, 3 help row.
     */
    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context = null;

        public ContentAdapter(Context context) {
            super();
            this.context = context;

        }

        @Override
        public int getItemCount() {
            if(this_class.search_mode)
                return this_class.list_filtered.size();
            else return this_class.list.size();
        }

        @Override
        public int getItemViewType(int position) {

            ItemStruct obj = null;
            if (this_class.search_mode) {
                obj = this_class.list_filtered.get(position);
            } else obj = this_class.list.get(position);

            if (obj.type.trim().equals("spacer")) {
                return 1;
            } else if (obj.type.trim().equals("letter_header"))
                return 2;
            else if (obj.type.trim().equals("help_info"))
                return 3;
            else return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemStruct obj = null;
            if (this_class.search_mode) {
                obj = this_class.list_filtered.get(position);
            } else obj = this_class.list.get(position);

            if (getItemViewType(position) == 2) {
                ViewHolderLetter vh = (ViewHolderLetter) holder;
                vh.title.setText(obj.title);
            }

            if (getItemViewType(position) == 3) {
                ViewHolderHelpInfo vh = (ViewHolderHelpInfo) holder;
                // The help row ignores the item's own title and shows the localized "rimedio_more"
                // text.
                vh.title.setText(Language.getInstance(this_class.getContext()).get_("rimedio_more"));
            }

            if (getItemViewType(position) == 0) {
                ViewHolderNormal vh = (ViewHolderNormal) holder;
                vh.title.setText(obj.title);
                vh.sub_title.setText(obj.what);
                // Clearing the bitmap and setting the tag before queueing keeps a recycled cell
                // from showing the previous item's image while the new one loads.
                vh.image.setImageBitmap(null);
                vh.image.setTag(obj.s3_image);

                // Options ask the loader to resample to 150 by 150 and carry the image key as its
                // tag.
                Map<String, String> options = new HashMap<String, String>();
                options.put("resample", "ok");
                options.put("resample_w", "150");
                options.put("resample_h", "150");
                options.put("tag", obj.s3_image);

                String image_url = this_class.main.api.getImageTypeFromS3(obj.s3_image, "small", false);

                this_class.main.api.imageloader.queueImage(image_url, vh.image, options);


            }

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ViewHolderSpacer(LayoutInflater.from(parent.getContext()),
                        parent,
                        this);
            } else if (viewType == 2) {
                return new ViewHolderLetter(LayoutInflater.from(parent.getContext()),
                        parent,
                        this);
            } else if (viewType == 3) {
                return new ViewHolderHelpInfo(LayoutInflater.from(parent.getContext()),
                        parent,
                        this);
            } else
                return new ViewHolderNormal(LayoutInflater.from(parent.getContext()),
                        parent,
                        this);

        }
    }

    // Blueprint for each cell
    public static class ViewHolderNormal extends RecyclerView.ViewHolder {

        public TextView title = null;
        public ImageView image = null;
        public TextView sub_title = null;


        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent, ContentAdapter adapter) {
            super(inflater.inflate(R.layout.item_singola_cella, parent, false));

            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            sub_title = (TextView) itemView.findViewById(R.id.sub_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Context context = view.getContext();
                    try {
                        // data gets only real items, in list order, so the detail screen can page
                        // through them; open_index is read before the clicked row is added, so it
                        // equals the number of real items above it. Example: spacer, help, header
                        // A, Aloe, Arnica, header B, Basil; tapping Basil (position 6) gives
                        // open_index 2.
                        ArrayList<DataMessageStructList> data = new ArrayList<DataMessageStructList>();
                        ItemStruct struct = null;
                        int open_index = 0;

                        if (this_class.search_mode) {
                            struct = this_class.list_filtered.get(getAdapterPosition());
                            for (int i = 0; i < this_class.list_filtered.size(); i++) {
                                if (i == getAdapterPosition())
                                    open_index = data.size();
                                if (!this_class.list_filtered.get(i).type.trim().equals("spacer") && !this_class.list_filtered.get(i).type.trim().equals("letter_header") && !this_class.list_filtered.get(i).type.trim().equals("help_info"))
                                    data.add(new DataMessageStructList(this_class.list_filtered.get(i).rif, this_class.list_filtered.get(i).type, this_class.list_filtered.get(i).language, this_class.list_filtered.get(i).title));
                            }
                        } else {
                            struct = this_class.list.get(getAdapterPosition());
                            for (int i = 0; i < this_class.list.size(); i++) {
                                if (i == getAdapterPosition())
                                    open_index = data.size();
                                if (!this_class.list.get(i).type.trim().equals("spacer") && !this_class.list.get(i).type.trim().equals("letter_header") && !this_class.list.get(i).type.trim().equals("help_info"))
                                    data.add(new DataMessageStructList(this_class.list.get(i).rif, this_class.list.get(i).type, this_class.list.get(i).language, this_class.list.get(i).title));
                            }
                        }


                        // Create a data struct for the class
                        DataMessageStruct msg = new DataMessageStruct();
                        msg.data_map.put("back", "true");
                        // The index into data counts only the real items before the clicked row,
                        // skipping spacer, header and help rows, and blank-titled entries the server
                        // sent but the list dropped.
                        msg.data_map.put("open", String.valueOf(open_index));
                        msg.data_map.put("type", "detail");
                        msg.data_map.put("hide_bg", "true");

                        // Any failure, including a -1 adapter position, is swallowed, so the tap
                        // does nothing.
                        this_class.open_activity(data, msg);


                    } catch (Exception epp) {
                    }


                }
            });


        }
    }



    public static class ViewHolderHelpInfo extends RecyclerView.ViewHolder {

        public TextView title = null;

        public ViewHolderHelpInfo(LayoutInflater inflater, ViewGroup parent, ContentAdapter adapter) {

            super(inflater.inflate(R.layout.problemi_singola_cella_help_info, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


    public static class ViewHolderLetter extends RecyclerView.ViewHolder {

        public TextView title = null;

        public ViewHolderLetter(LayoutInflater inflater, ViewGroup parent, ContentAdapter adapter) {

            super(inflater.inflate(R.layout.item_singola_cella_letter, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {

        public ViewHolderSpacer(LayoutInflater inflater, ViewGroup parent, ContentAdapter adapter) {
            super(inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false));

        }
    }

    /**
     * Both branches hide the error view and show the loading view before the request; get_data
     * hides the loading view again. Types other than "rimedi" and "oli" leave the screen
     * unchanged.
     */
    public void RefreshData() {
        if (main == null)
            return;

        if (this.type.trim().equals("rimedi")) {
            hideProblemElement();
            showLoadingElement();
            main.api.getWholeRimediNaturaliList(this);
        }

        if (this.type.trim().equals("oli")) {
            hideProblemElement();
            showLoadingElement();
            main.api.getOilList(this);
        }
    }

    /**
     * Receives API responses and acts only on those whose rif is "getWholeRimediNaturaliList"; any
     * other rif just hides the loading view.
     */
    @Override
    public void get_data(DataRequest data) {
        hideLoadingElement();

        if (data.rif.trim().equals("getWholeRimediNaturaliList")) {
            if (data.response_code == 200) {

                // Both lists are rebuilt from scratch, so a retry never duplicates rows.
                list.clear();
                letter_list.clear();

                // Create a spacer
                ItemStruct spacer = new ItemStruct("","spacer");
                list.add(spacer);

                // Help Info
                ItemStruct help_info = new ItemStruct("","help_info");
                list.add(help_info);

                letter_list.add("");


                try {
                    // The "data" value is a string holding a JSON array, each element itself a
                    // string that ItemStruct parses.
                    JSONObject obj = new JSONObject(data.data);
                    if(obj.has("data"))
                    {
                        String letter = "";
                        JSONArray arr = new JSONArray(obj.getString("data"));
                        for (int i = 0; i < arr.length(); i++) {
                            ItemStruct item = new ItemStruct(arr.getString(i));
                            // Items with blank titles are dropped, but the index i still advances,
                            // which is why position is stored below.
                            if(item.title.trim().equals(""))
                                continue;
                            // Letter groups follow the first character exactly as it appears, so
                            // "aloe" after "Arnica" starts a new "a" group. The current letter is
                            // tracked even when headers are off; headers and side letters are
                            // added only when letters_sections is set.
                            if(!item.title.substring(0,1).trim().equals(letter))
                            {
                                letter = item.title.substring(0,1).trim();
                                if(letters_sections) {
                                    list.add(new ItemStruct(letter, "letter_header"));

                                    letter_list.add(letter);
                                }
                            }
                            // position is the item's index in the server array; OnReceiveData uses
                            // it to find the matching description.
                            item.position = i;
                            list.add(item);

                        }



                    }
                } catch(Exception epp){
                    // A parse failure shows the error view with a retry tap, but the rows added
                    // before it stay and are still shown below.
                    showProblemElement(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RefreshData();
                        }
                    });
                }

                adapter.notifyDataSetChanged();
                // list always holds the spacer and help rows by now, so the description request is
                // sent after every 200 response, even when parsing failed.
                if(list.size() > 0){
                    if(this.type.trim().equals("rimedi"))
                        main.api.getWholeWhatRimediNaturaliList(this);
                    if(this.type.trim().equals("oli"))
                        main.api.getOilWhat(this);
                }

                if(side_adapter != null)
                    side_adapter.notifyDataSetChanged();


            }
            else
            {
                showProblemElement(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RefreshData();
                    }
                });
            }
        }
    }

    /**
     * Receives description lists through EventBus on the main thread; it only runs while the
     * fragment is between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveData(DataRequest data) {

        if (data.rif.trim().equals("GetItemsWhat") && data.response_code == 200)
        {
            try  {

                JSONObject obj = new JSONObject(data.data);
                if(obj.has("data"))
                {
                    JSONArray arr = new JSONArray(obj.getString("data"));
                    // Walks the rows, not the array, skipping non-item rows and reading the array
                    // at each item's stored position.
                    for(int i = 0;i < list.size();i++)
                    {
                        if(list.get(i).type.trim().equals("spacer") || list.get(i).type.trim().equals("help_info") ||  list.get(i).type.trim().equals("letter_header"))
                            continue;
                        // If an index is past the array end, the outer catch ends the whole pass,
                        // leaving later items without descriptions and skipping the refresh below.
                        JSONObject tmp = new JSONObject(arr.getString(list.get(i).position));
                        if(tmp.has("what"))
                        {
                            try {
                                list.get(i).what = tmp.getString("what");
                                // Descriptions longer than 3 characters get "|" replaced by ", "
                                // and a capital first letter, so "cough|cold" becomes "Cough,
                                // cold"; shorter ones are kept unchanged.
                                if (list.get(i).what.length() > 3) {
                                    list.get(i).what = list.get(i).what.replace("|", ", ");
                                    list.get(i).what = list.get(i).what.substring(0, 1).toUpperCase() + list.get(i).what.substring(1);
                                }
                            } catch (Exception pp) {}
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
            catch(Exception pp) {}
        }
    }


    /**
     * Runs its body once per instance: only when both the main-class and view flags are set, and
     * has_initialized is set first so repeated calls do nothing.
     */
    @Override
    public void initialize() {

        if(has_main_class_initialized && has_view_initialized && !has_initialized)
        {
            has_initialized = true;

            SetMenu();

            RefreshData();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Incoming data is read before inflating because type picks the layout and effect decides
        // whether LoadView attaches the parallax listener.
        on_create_view();
        process_previous_data();

        // Must be set before LoadView, whose adapter reads this_class as soon as the list lays
        // out.
        this_class = this;

        if(this.type.equals("oli"))
            view = inflater.inflate(R.layout.fragment_item_oli, container, false);
        else view = inflater.inflate(R.layout.fragment_item, container, false);

        LoadView();
        on_view_initialized();

        //Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName(this.getClass().getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Menu setup and the first data request happen here only if initialize's flags are already
        // true.
        initialize();

        AppStatsManager.getInstance(getActivity()).StoreView("remedy_list");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop so descriptions are not delivered to a stopped
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns on the search field and installs the menu callback; it needs main to be non-null.
     */
    public void SetMenu() {
        main.show_search = true;
        main.invalidateOptionsMenu();
        main.menuclicker = new InterfaceMenuClicker() {
            @Override
            public void onPress(int code, String data, MenuItem item) {

                // 50: search submitted
                if (code == 50) {
                    // Each search starts from a cleared filter, so a blank query simply returns to
                    // the full list.
                    list_filtered.clear();
                    search_mode = false;

                    if (!data.trim().equals("")) {
                        for (int i = 0; i < list.size(); i++) {

                            // Matches on title or description, case-insensitive, against every row
                            // including letter headers, so a one-letter query can also keep a
                            // header row whose letter contains it.
                            if (list.get(i).title.toLowerCase().contains(data.trim().toLowerCase())) {
                                list_filtered.add(list.get(i));

                            }
                            else if (list.get(i).what.toLowerCase().contains(data.trim().toLowerCase())) {
                                list_filtered.add(list.get(i));

                            }
                        }

                        search_mode = true;
                        // The spacer is added at index 0 after filtering.
                        list_filtered.add(0,new ItemStruct("","spacer"));
                    }

                    // Both adapters are refreshed so the main list switches source and the side
                    // letters change opacity.
                    adapter.notifyDataSetChanged();
                    if(side_adapter != null)
                        side_adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Reads options from data_obj; letters_sections and effect turn on when their key is present
     * at all, so a value of "false" still enables them. Errors are swallowed and the defaults
     * stay.
     */
    public void process_previous_data() {

        try {

            if (data_obj != null) {

                if (data_obj.data_map.get("type") != null) this.type = data_obj.data_map.get("type");
                if (data_obj.data_map.get("letters_sections") != null) this.letters_sections = true;
                if (data_obj.data_map.get("effect") != null) this.effect = true;

            }

        }
        catch(Exception epp){}

    }

}
