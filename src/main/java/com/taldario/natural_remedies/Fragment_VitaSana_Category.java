/*
 * Shows a list of category cells for one of two sections, chosen by the incoming "type" value, and
 * opens the tapped category by sending a message. onCreateView reads the incoming parameters,
 * inflates the layout and calls initialize. Once the base template's ready flags are set,
 * initialize builds the RecyclerView and starts the request. The response arrives in get_data,
 * which rebuilds list behind a leading spacer and notifies the adapter. The adapter, the view
 * holders and the click handler are static and reach the data through this_class, the static
 * reference to the most recently created instance; a failed request or parse shows the problem
 * view, whose retry calls RefreshData again.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.VitaSanaCategoryStruct;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_VitaSana_Category extends _MainTemplate implements dataRequestProtocol{
    /**
     * Set in onCreateView. The static adapter and holders read list, type_to_open and main through
     * it, so they follow whichever instance was created last.
     */
    public static Fragment_VitaSana_Category this_class = null;
    public RecyclerView listview = null;
    public ContentAdapter adapter = null;
    public String data = "";
    /**
     * Rows shown by the adapter: after a successful load, index 0 is a spacer, followed by the
     * parsed categories.
     */
    public ArrayList<VitaSanaCategoryStruct> list = new ArrayList();
    // Parameters
    String type_to_open = "";
    // ----
    String type = "";
    /**
     * Both flags are set true when the incoming parameters carry any non-null value for their key,
     * even the text "false".
     */
    Boolean letters_sections = false;
    Boolean effect = false;

    public Fragment_VitaSana_Category() {
        // Required empty public constructor
    }

    /**
     * Called from initialize before RefreshData, so adapter exists by the time get_data calls
     * notifyDataSetChanged on it.
     */
    public void LoadView() {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        adapter = new ContentAdapter(getContext());

        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);


        if (main.api.isTablet()) {
            // Fits as many columns of 300 dp as the width allows: a width of 1200 px at density 2
            // gives floor(1200 / 600) = 2 columns.
            int columns = (int) Math.floor(main.api.realWidth / (double) (300f * main.api.density));
            GridLayoutManager manager = new GridLayoutManager(getActivity(), columns);
            listview.setLayoutManager(manager);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 holds the spacer, which spans the whole row; every other cell
                    // takes one column.
                    return (position == 0) ? manager.getSpanCount() : 1;
                }
            });
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            listview.setLayoutManager(manager);
        }
    }

    /**
     * Maps the section type to its request and to type_to_open, the type later sent when a
     * category is tapped. For example, "yoga_cat" requests "yoga". Any other type starts no
     * request and leaves the list as it is.
     */
    public void RefreshData() {

        // main is provided by the base template; without it there is no api to call.
        if (main == null) return;

        if (type.trim().equals("alimentazione_sana_cat")) {
            type_to_open = "alimentazione_sana";
            hideProblemElement();
            showLoadingElement();
            main.api.getVitaSanaCategories(this, "alimentazione_sana");
        }

        if (type.trim().equals("yoga_cat")) {
            type_to_open = "yoga";
            hideProblemElement();
            showLoadingElement();
            main.api.getVitaSanaCategories(this, "yoga");
        }
    }


    /**
     * Callback for the request started in RefreshData. The loading indicator is hidden for every
     * response, but only the "getVitaSanaCategories" reference is processed.
     */
    @Override
    public void get_data(DataRequest data_request) {

        hideLoadingElement();

        if (data_request.rif.trim().equals("getVitaSanaCategories")) {

            // Only a 200 response replaces the rows; any other code keeps the previous list and
            // shows the problem view with a retry.
            if (data_request.response_code == 200) {
                list.clear();

                // The spacer is always row 0, which is the row the tablet span lookup stretches
                // across the full width.
                VitaSanaCategoryStruct spacer = new VitaSanaCategoryStruct("", "spacer");
                list.add(spacer);

                // A parse failure shows the problem view with a retry, and whatever was added
                // before it, at least the spacer, stays in the list.
                try {
                    JSONObject obj = new JSONObject(data_request.data);
                    if (obj.has("data")) {
                        // The "data" member is read as a string holding a JSON array; each
                        // element's string is parsed by the VitaSanaCategoryStruct constructor.
                        JSONArray obj_args = new JSONArray(obj.getString("data"));
                        for (int i = 0; i < obj_args.length(); i++) {

                            VitaSanaCategoryStruct dict = new VitaSanaCategoryStruct(obj_args.getString(i));

                            // Entries whose trimmed title is empty are skipped, and position keeps
                            // the JSON index rather than the row. With three elements where the
                            // second has a blank title, the rows are spacer, element 0 (position
                            // 0) and element 2 (position 2).
                            if (!(dict.title.trim().equals(""))) {
                                dict.position = i;
                                list.add(dict);
                            }
                        }
                    }

                } catch (Exception e) {
                    showProblemElement(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshData();
                        }
                    });
                }

                // Runs after both success and parse failure, so rows added before a failure are
                // still displayed.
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
     * Runs its body at most once, and only when both ready flags from the base template are true.
     */
    @Override
    public void initialize(){

        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            LoadView();
            RefreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // process_previous_data runs before initialize so that type is already set when
        // RefreshData picks the request.
        on_create_view();

        process_previous_data();

        this_class = this;

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_vita_sana_list, container, false);
        on_view_initialized();

        // ANALYTICS ---
        Tracker mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        // Screen views are reported under the fully qualified class name.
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
     * Copies the incoming parameters from data_obj. Any exception, such as a ClassCastException
     * from a non-String map value, is swallowed and leaves the remaining fields at their defaults.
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
     * Category cell. A tap sends the category's rif and title to open_activity together with
     * type_to_open.
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;

        public ViewHolderNormal(LayoutInflater layout_inflater, ViewGroup parent, final ContentAdapter adapter) {
            super(layout_inflater.inflate(R.layout.vita_sana_categories_single_cell, parent, false));

            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = v.getContext();
                    final ArrayList<DataMessageStructList> data = new ArrayList();

                    try {

                        // Both list and the adapter have the spacer at row 0, so the adapter
                        // position indexes list directly. Any exception while building or sending
                        // the message is swallowed, and the tap then does nothing.
                        VitaSanaCategoryStruct obj = this_class.list.get(getAdapterPosition());
                        DataMessageStruct msg = new DataMessageStruct();
                        msg.data_map.put("back", "true");
                        // "type" and "open_rif" are the keys Fragment_VitaSana_Item reads in
                        // process_previous_data, and type_to_open is one of the two types its
                        // RefreshData handles.
                        msg.data_map.put("type", this_class.type_to_open);
                        msg.data_map.put("open_rif", obj.rif);
                        msg.data_map.put("open_title", obj.title);
                        this_class.open_activity(msg);

                    } catch (Exception e) {
                    }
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

            // View type 1 is the spacer, 2 a letter header and 0 a category cell;
            // onCreateViewHolder and onBindViewHolder branch on the same codes.
            VitaSanaCategoryStruct item = this_class.list.get(position);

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

            // Spacer rows (type 1) fall through both checks and need no binding.
            VitaSanaCategoryStruct item = this_class.list.get(position);

            if (getItemViewType(position) == 2) {
                ViewHolderLetter holder = (ViewHolderLetter) holder_old;
                holder.title.setText(item.title);
            }

            if (getItemViewType(position) == 0) {

                ViewHolderNormal holder = (ViewHolderNormal) holder_old;
                holder.title.setText(item.title);

                // Clearing the bitmap keeps a recycled cell from showing the previous row's image
                // while the new one loads. The same position string goes into the view's tag and
                // into the loader options under "tag".
                holder.image.setImageBitmap(null);
                holder.image.setTag(String.valueOf(position));

                Map<String, String> map = new HashMap<String, String>();
                map.put("resample", "ok");
                map.put("resample_w", "150");
                map.put("resample_h", "150");
                map.put("tag", String.valueOf(position));

                // Category images are requested from the app_categories folder in the "medium"
                // variant, with the options above asking for a 150 by 150 resample.
                String image_key = this_class.main.api.getImageTypeFromS3("app_categories/" + item.image, "medium", false);
                this_class.main.api.imageloader.queueImage(image_key, holder.image, map);

            }
        }


        @Override
        public int getItemCount() {
            // The count comes straight from list, including the spacer, so a loaded but empty
            // category still has one row.
            return this_class.list.size();
        }
    }
    // / VIEWHOLDERS ----------------------------------

}
