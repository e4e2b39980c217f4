/*
 * Lists the entries of one category, fetched by category reference and section type, with optional
 * letter headers and a search filter, and opens a detail view on tap. onCreateView reads the
 * parameters and builds the RecyclerView through LoadView; initialize then installs the menu
 * handler and starts the request, and get_data turns the response into list. A search from the
 * menu fills list_filtered and sets search_mode. The adapter, the click handler and getItemCount
 * all switch between the two lists on that flag. The static adapter and holders reach this data
 * through this_class, the most recently created instance.
 */
package com.taldario.natural_remedies;

import android.content.Context;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_VitaSana_Item extends _MainTemplate implements dataRequestProtocol{
    /**
     * Set in onCreateView; the static adapter, holders and click handler read both lists and
     * search_mode through it.
     */
    public static Fragment_VitaSana_Item this_class = null;
    public RecyclerView listview = null;
    public ContentAdapter adapter = null;
    public String data = "";
    /**
     * Full row set from the last successful load: a spacer, then entries, with a letter header
     * before each new first letter when letters_sections is on.
     */
    public ArrayList<ItemStruct> list = new ArrayList();
    /**
     * Rows for the current search: a leading spacer followed by the matching rows of list, in
     * their original order.
     */
    public ArrayList<ItemStruct> list_filtered = new ArrayList();
    /**
     * Selects the list that the adapter and click handler read from. It is true only after a
     * non-empty query.
     */
    public Boolean search_mode = false;
    // ----
    String type = "";
    /**
     * Both flags are set true when the incoming parameters carry any non-null value for their key;
     * letters_sections turns on the header rows in get_data.
     */
    Boolean letters_sections = false;
    Boolean effect = false;
    /**
     * Category reference sent with the request. Fragment_VitaSana_Category passes it under the key
     * "open_rif".
     */
    public String open_rif = "";
    // ----

    public Fragment_VitaSana_Item() {
        // Required empty public constructor
    }

    /**
     * Called from onCreateView before initialize, so the adapter exists when get_data or a search
     * calls notifyDataSetChanged.
     */
    public void LoadView() {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        adapter = new ContentAdapter(getContext());

        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(manager);
    }

    /**
     * Both known types send the same request with open_rif and type. Any other type starts no
     * request, so the list stays empty.
     */
    public void RefreshData() {

        if (main == null) return;

        if (type.trim().equals("alimentazione_sana")) {
            hideProblemElement();
            showLoadingElement();
            main.api.getVitaSanaFromCategories(this, open_rif, type);
        }

        if (type.trim().equals("yoga")) {
            hideProblemElement();
            showLoadingElement();
            main.api.getVitaSanaFromCategories(this, open_rif, type);
        }
    }

    /**
     * Replaces whatever handler main holds with one bound to this instance's lists and adapter.
     * Other action codes fall through and do nothing.
     */
    public void SetMenu(){

        main.show_search = false; // default -->
        main.invalidateOptionsMenu();

        main.menuclicker = new InterfaceMenuClicker() {
            @Override
            public void onPress(int action, String value, MenuItem item) {

                // search performed
                if (action == 50) {

                    // Each query starts from an empty filter in normal mode. A blank or empty
                    // query therefore ends here and shows the full list again.
                    list_filtered.clear();
                    search_mode = false;

                    if (!(value.trim().equals(""))) {

                        for (int i = 0; i < list.size(); i++) {

                            // A row matches when the trimmed query is a case-insensitive substring
                            // of its title or its what. For example, the query " Te " becomes "te"
                            // and matches a title "Green tea". Every row of list is tested.
                            if (list.get(i).title.toLowerCase().contains(value.trim().toLowerCase())
                            || list.get(i).what.toLowerCase().contains(value.trim().toLowerCase())
                            ) {
                                list_filtered.add(list.get(i));
                            }
                        }
                        // Any non-empty query switches to list_filtered, even with no matches, in
                        // which case only the spacer is shown.
                        search_mode = true;

                        ItemStruct spacer = new ItemStruct("", "spacer");
                        // The spacer is added after filtering, so every match sits one position
                        // later. The click handler counts only real entries, so this does not
                        // shift the index it sends.
                        list_filtered.add(0, spacer);
                    }

                    adapter.notifyDataSetChanged();
                    return;
                }


            }
        };
    }

    /**
     * Callback for the request started in RefreshData. Loading is hidden for every response, but
     * only the "getVitaSanaList" reference is processed, and only a 200 code replaces the rows.
     */
    @Override
    public void get_data(DataRequest data_request) {

        hideLoadingElement();

        if (data_request.rif.trim().equals("getVitaSanaList")) {

            if (data_request.response_code == 200) {
                list.clear();

                ItemStruct spacer = new ItemStruct("", "spacer");
                list.add(spacer);

                // First letter of the previous kept title. It changes whenever a title's first
                // letter differs, even when headers are off.
                String last_letter = "";

                try {
                    // A parse failure shows the problem view with a retry, and whatever was added
                    // before it, at least the spacer, stays in the list.
                    JSONObject obj = new JSONObject(data_request.data);
                    if (obj.has("data")) {
                        JSONArray obj_args = new JSONArray(obj.getString("data"));
                        for (int i = 0; i < obj_args.length(); i++) {

                            ItemStruct dict = new ItemStruct(obj_args.getString(i));

                            if (!(dict.title.trim().equals(""))) {

                                // With letters_sections on, the titles Apple, Avocado and Banana
                                // give the rows spacer, A, Apple, Avocado, B, Banana. The
                                // comparison is case-sensitive and follows the response order, so
                                // a letter gets a second header if its titles are not adjacent.
                                if (!(dict.title.substring(0, 1).trim().equals(last_letter))) {
                                    last_letter = dict.title.substring(0, 1).trim();
                                    if (letters_sections) {
                                        list.add(new ItemStruct(last_letter, "letter_header"));
                                    }
                                }

                                // position keeps the JSON index, not the row index, which headers
                                // and skipped blank titles shift.
                                dict.position = i;
                                list.add(dict);
                            }
                        }
                    }

                } catch (Exception e) {
                    // As in the category screen, rows added before a parse failure stay and are
                    // still displayed by the notify below.
                    showProblemElement(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshData();
                        }
                    });
                }

                adapter.notifyDataSetChanged();

            } else {
                showProblemElement(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefreshData();
                    }
                });
            }
        }
    }

    /**
     * Runs its body at most once, and only when both ready flags are true. LoadView is not called
     * here because onCreateView already ran it.
     */
    @Override
    public void initialize(){

        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            SetMenu();
            RefreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        on_create_view();
        // Reading the parameters first means type and open_rif are set before initialize calls
        // RefreshData.
        process_previous_data();

        this_class = this;

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_vita_sana_list, container, false);
        // Must precede initialize so that adapter and listview exist before any response or search
        // refers to them.
        LoadView();
        on_view_initialized();

        // ANALYTICS ---
        Tracker mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // -------------

        // LOADING METHODS, everything before this line
        initialize();

        AppStatsManager instance = AppStatsManager.getInstance(getActivity());
        instance.StoreView("vita_sana_items");

        return view;
    }

    /**
     * Copies type, the two flags and open_rif from data_obj. Any exception, such as a
     * ClassCastException from a non-String value, is swallowed, and fields not yet reached keep
     * their defaults.
     */
    public void process_previous_data(){
        try {
            if (  this.data_obj != null ) {

                if ( (String) data_obj.data_map.get("type") != null ) {
                    type = (String) data_obj.data_map.get("type");
                }

                if ( (String) data_obj.data_map.get("letters_sections") != null ) {
                    letters_sections = true;
                }

                if ( (String) data_obj.data_map.get("effect") != null ) {
                    effect = true;
                }

                if ( (String) data_obj.data_map.get("open_rif") != null ) {
                    open_rif = (String) data_obj.data_map.get("open_rif");
                }
            }
        } catch (Exception e) {
        }

    }


    // VIEWHOLDERS --------------------------
    public static class ViewHolderLetter extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolderLetter(LayoutInflater layout_inflater, ViewGroup parent, final ContentAdapter adapter) {
            super(layout_inflater.inflate(R.layout.item_singola_cella_letter, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {
        public ViewHolderSpacer(LayoutInflater layout_inflater, ViewGroup parent, final ContentAdapter adapter) {
            super(layout_inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false));
        }
    }

    /**
     * Entry cell. A tap hands the detail screen every real entry of the visible list, plus the
     * index of the tapped one.
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;
        public TextView sub_title;

        public ViewHolderNormal(LayoutInflater layout_inflater, ViewGroup parent, final ContentAdapter adapter) {
            super(layout_inflater.inflate(R.layout.item_singola_cella, parent, false));

            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            sub_title = (TextView) itemView.findViewById(R.id.sub_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = v.getContext();
                    final ArrayList<DataMessageStructList> data = new ArrayList();

                    // The tapped entry is taken from whichever list is on screen, and that same
                    // list is walked to build the entries passed on.
                    ItemStruct obj;
                    int open_index = 0;
                    if (this_class.search_mode) {

                        obj = this_class.list_filtered.get(getAdapterPosition());

                        for (int i = 0; i < this_class.list_filtered.size(); i++) {
                            // Spacers, letter headers and help_info rows are left out, so
                            // open_index counts only real entries. For example, with the rows
                            // spacer, A, Apple, Avocado, B, Banana and Banana tapped at position
                            // 5, data is Apple, Avocado, Banana and open_index is 2.
                            if (!(this_class.list_filtered.get(i).type.trim().equals("spacer"))
                                    && !(this_class.list_filtered.get(i).type.trim().equals("letter_header"))
                                    && !(this_class.list_filtered.get(i).type.trim().equals("help_info"))
                                    ) {
                                // Identity comparison finds the tapped object itself, even if
                                // another entry has equal fields.
                                if (this_class.list_filtered.get(i) == obj) open_index = data.size();
                                data.add(new DataMessageStructList(this_class.list_filtered.get(i).rif, this_class.list_filtered.get(i).type, this_class.list_filtered.get(i).language, this_class.list_filtered.get(i).title));
                            }
                        }
                    } else {
                        obj = this_class.list.get(getAdapterPosition());

                        for (int i = 0; i < this_class.list.size(); i++) {
                            if (!(this_class.list.get(i).type.trim().equals("spacer"))
                            && !(this_class.list.get(i).type.trim().equals("letter_header"))
                            && !(this_class.list.get(i).type.trim().equals("help_info"))
                            ) {
                                if (this_class.list.get(i) == obj) open_index = data.size();
                                data.add(new DataMessageStructList(this_class.list.get(i).rif, this_class.list.get(i).type, this_class.list.get(i).language, this_class.list.get(i).title));
                            }
                        }
                    }

                    DataMessageStruct msg = new DataMessageStruct();
                    msg.data_map.put("back", "true");
                    // "open" is the tapped entry's index in the list passed to the detail view.
                    msg.data_map.put("open", String.valueOf(open_index));

                    if (this_class.search_mode) {
                        // In search mode, "open" is likewise counted among the filtered entries
                        // passed along.
                        msg.data_map.put("open", String.valueOf(open_index));
                    }

                    // The entry list and the message go to open_activity together, with "detail"
                    // as the type and the background-hiding flag set.
                    msg.data_map.put("type", "detail");
                    msg.data_map.put("hide_bg", "true");
                    this_class.open_activity(data, msg);
                }
            });
        }
    }

    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context = null;

        public ContentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {

            // Reads list_filtered in search mode and list otherwise, which matches getItemCount
            // and onBindViewHolder. Rows of any type other than spacer or letter_header, help_info
            // included, map to 0 and are drawn as entry cells.
            ItemStruct item;
            if (this_class.search_mode) {
                item = this_class.list_filtered.get(position);
            } else {
                item = this_class.list.get(position);
            }

            if (item.type.trim().equals("spacer")) return 1;
            if (item.type.trim().equals("letter_header")) return 2;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;

            if (viewType == 1) {
                holder = new ViewHolderSpacer(LayoutInflater.from(parent.getContext()), parent, this);
            } else if (viewType == 2) {
                holder = new ViewHolderLetter(LayoutInflater.from(parent.getContext()), parent, this);
            } else {
                holder = new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent, this);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_old, final int position) {

            // The item is picked from the same list as in getItemViewType, so position refers to
            // the same row in both.
            ItemStruct item;
            if (this_class.search_mode) {
                item = this_class.list_filtered.get(position);
            } else {
                item = this_class.list.get(position);
            }

            if (getItemViewType(position) == 2) {
                ViewHolderLetter holder = (ViewHolderLetter) holder_old;
                holder.title.setText(item.title);
            }

            if (getItemViewType(position) == 0) {

                ViewHolderNormal holder = (ViewHolderNormal) holder_old;

                holder.title.setText(item.title);
                // Entry cells show title with what as the subtitle.
                holder.sub_title.setText(item.what);

                // The bitmap is cleared so a recycled cell does not show the previous image. The
                // position string is stored both as the view tag and under "tag" in the loader
                // options.
                holder.image.setImageBitmap(null);
                holder.image.setTag(String.valueOf(position));

                Map<String, String> map = new HashMap<String, String>();
                map.put("resample", "ok");
                map.put("resample_w", "150");
                map.put("resample_h", "150");
                map.put("tag", String.valueOf(position));

                // Entry images use each item's own s3_image key in the "small" variant, with a 150
                // by 150 resample requested.
                String image_key = this_class.main.api.getImageTypeFromS3(item.s3_image, "small", false);
                this_class.main.api.imageloader.queueImage(image_key, holder.image, map);

            }
        }


        @Override
        public int getItemCount() {
            // The count follows search_mode, so after a search it includes only the spacer and the
            // matches.
            if (this_class.search_mode) {
                return this_class.list_filtered.size();
            } else {
                return this_class.list.size();
            }
        }
    }
    // / VIEWHOLDERS ----------------------------------

}
