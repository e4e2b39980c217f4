/*
 * Shows a scrolling list of the latest entries fetched through main.api.GetLastNews. onCreateView
 * inflates the layout and stores the instance in the static this_class. LoadView attaches the
 * adapter and, on API 21 and up, a scroll listener that shifts row images. initialize starts
 * RefreshData once. The reply arrives in get_data, which fills list with the entries
 * _AllowedModules accepts, puts a spacer at index 0 and notifies the adapter. The static adapter
 * and view holders read list and main through this_class, so they depend on onCreateView having
 * run first.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.LastNews;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.ImageComplete;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Ultime extends _MainTemplate implements dataRequestProtocol {

    /**
     * Set in onCreateView; the static nested classes reach the current instance only through this
     * field, so they see the most recently created fragment.
     */
    public static Fragment_Ultime this_class = null;
    /**
     * Backing data for the adapter; after each 200 response index 0 is a spacer entry.
     */
    public List<LastNews> list = new ArrayList<LastNews>();
    public RecyclerView listview = null;
    public ContentAdapter adapter = null;
    /**
     * Kept as a field so the scroll listener can walk the attached rows.
     */
    public LinearLayoutManager mLayoutManager = null;

    public Fragment_Ultime(){}

    /**
     * Needs view to be inflated already, so onCreateView calls it right after inflate.
     */
    public void LoadView() {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        adapter = new ContentAdapter(getContext());
        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(mLayoutManager);
        if (Build.VERSION.SDK_INT >= 21) {
            // parallax effect: shift row images while scrolling
            listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Base offset in dp; it is multiplied by main.api.density to get pixels.
                    float min_value = 100f;

                    // getChildCount covers only the rows currently attached, not the whole list.
                    for (int i=0; i<mLayoutManager.getChildCount(); i++) {

                        if (mLayoutManager.getChildAt(i)!=null) {

                            ImageView imageView = (ImageView)mLayoutManager.getChildAt(i).findViewById(R.id.image);

                            if (imageView != null && main!=null) {

                                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();

                                int top = mLayoutManager.getChildAt(i).getTop();
                                float top_int = top;
                                // Example: with density 2, dy 10 and a row top of 150, d_y = 10 +
                                // 200 - 150 = 60; a row lower down gives a negative value, which
                                // is clamped to 0 below.
                                float d_y = ((float) dy) + ((min_value * main.api.density) - top_int);

                                if (d_y < 0f)
                                    d_y = 0f;

                                // No shift while the list sits at its top (offset 1 or less), nor
                                // for the image tagged "0", which onBindViewHolder gives to the
                                // row at adapter position 0.
                                if (listview.computeVerticalScrollOffset() > 1 && (imageView.getTag()==null || !imageView.getTag().toString().trim().equals("0"))) {

                                    // 80% of d_y becomes a negative top margin, so d_y 60 gives a
                                    // margin of -48; params are reassigned only when the margin
                                    // changes, to avoid a relayout on every scroll event.
                                    int left_int = (int) (d_y * 0.80);
                                    int top_int_end = -(int) (left_int);
                                    if (param.topMargin != top_int_end) {
                                        param.topMargin = top_int_end;
                                        imageView.setLayoutParams(param);
                                    }

                                }

                            }
                        }
                    }

                }
            });
        }
    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super() has set itemView, so the lookups find the inflated
         * row.
         */
        public TextView title = (TextView)itemView.findViewById(R.id.title);
        public ImageView image = (ImageView)itemView.findViewById(R.id.image);
        public ProgressBar progress = (ProgressBar)itemView.findViewById(R.id.progress);

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent, final ContentAdapter adapter) {
            super(inflater.inflate(R.layout.item_ultime, parent, false));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    android.content.Context context = v.getContext();
                    // Any exception while building the list or opening the activity is caught and
                    // dropped, so the tap then has no visible effect.
                    try {

                        ArrayList<DataMessageStructList> list = new ArrayList<DataMessageStructList>();

                        // Builds the list handed to the detail screen, skipping spacer,
                        // letter_header and help_info entries.
                        for (int i = 0; i < this_class.list.size(); i++) {
                            if (!this_class.list.get(i).type.trim().equals("spacer") && !this_class.list.get(i).type.trim().equals("letter_header") && !this_class.list.get(i).type.trim().equals("help_info")) {
                                DataMessageStructList s = new DataMessageStructList(this_class.list.get(i).rif, this_class.list.get(i).type, this_class.list.get(i).l, this_class.list.get(i).title);
                                list.add(s);
                            }
                        }

                        DataMessageStruct dms = new DataMessageStruct();
                        dms.data_map.put("back", "true");
                        // "open" carries the item's index among the kept entries
                        // (LastNews.position), not its adapter position.
                        dms.data_map.put("open", String.valueOf(this_class.list.get(getAdapterPosition()).position));
                        dms.data_map.put("type", "detail");
                        dms.data_map.put("hide_bg", "true");
                        this_class.open_activity(list, dms);

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {

        public ViewHolderSpacer(LayoutInflater inflater, ViewGroup parent, final ContentAdapter adapter) {
            super(inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false));
        }
    }

    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context = null;

        public ContentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this_class.list.size();
        }

        @Override
        public int getItemViewType(int position) {

            LastNews listed = this_class.list.get(position);

            if (listed.type.trim().equals("spacer")) {
                return 1;
            }
            if (listed.type.trim().equals("letter_header")) {
                return 2;
            }
            if (listed.type.trim().equals("help_info")) {
                return 3;
            }

            return 0;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            LastNews listed = this_class.list.get(position);

            // Only type 0 rows are bound; other types keep their inflated layout as is.
            int i = getItemViewType(position);
            if (i == 0) {
                final ViewHolderNormal normal = (ViewHolderNormal) holder;
                normal.title.setText(listed.title);
                // The bitmap is cleared first so a recycled holder does not show the previous
                // row's image while the new one loads.
                normal.image.setImageBitmap(null);
                // The tag is the adapter position as text; the scroll listener reads it to leave
                // position 0 alone, and the same value goes to the loader as "tag".
                normal.image.setTag(String.valueOf(position));

                Map<String, String> map = new HashMap<String, String>();
                map.put("resample", "ok");
                // The loader is asked to resample the image to 500 by 250.
                map.put("resample_w", "500");
                map.put("resample_h", "250");
                map.put("tag", String.valueOf(position));
                map.put("animation", "true");

                String url = this_class.main.api.getImageTypeFromS3(listed.s3_image, "big", true);
                // The progress bar stays visible until the loader calls onImageGet.
                normal.progress.setVisibility(View.VISIBLE);
                this_class.main.api.imageloader.queueImageWithHandler(url, normal.image, map, new ImageComplete() {
                    @Override
                    public void onImageGet() {
                        normal.progress.setVisibility(View.GONE);
                    }
                });

            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Types 2 and 3 also get a ViewHolderNormal, but onBindViewHolder does not fill them.
            if (viewType == 1) {
                viewHolder = new ViewHolderSpacer(LayoutInflater.from(parent.getContext()), parent, this);
            } else {
                viewHolder = new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent, this);
            }

            return viewHolder;
        }


    }

    /**
     * Does nothing while main is null; the reply comes back through get_data because this fragment
     * is passed as the protocol.
     */
    public void RefreshData() {
        if (main!=null) {
            hideProblemElement();
            showLoadingElement();
            main.api.GetLastNews(this);
        }
    }

    @Override
    public void get_data(DataRequest data_request) {
        // Loading is hidden on every reply, before the request name or status is checked.
        hideLoadingElement();
        if (data_request.rif.trim().equals("GetLastNews")) {
            if (data_request.response_code == 200) {
                // The list is cleared before parsing, so on a parse error the entries read so far
                // stay and the spacer is still added.
                list.clear();
                try {
                    JSONObject object = new JSONObject(data_request.data);
                    if (object.has("data")) {
                        // getString returns the value of "data" as JSON text, which is then parsed
                        // into an array.
                        JSONArray array = new JSONArray(object.getString("data"));
                        for (int i=0; i<array.length(); i++) {
                            LastNews n = new LastNews(array.getString(i));
                            if (_AllowedModules.getInstance().isAllowed(n.type))
                            {
                                // This is the index among the kept entries, skipping items that
                                // isAllowed rejected, so it matches the list passed on.
                                n.position = list.size();
                                list.add(n);
                            }
                        }
                    }
                } catch(Exception e){
                    showProblemElement(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshData();
                        }
                    });
                }
                // The spacer is inserted after positions are assigned, so no stored position
                // counts it.
                LastNews n = new LastNews("", "spacer");
                list.add(0, n);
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

    @Override
    public void initialize() {
        // Runs RefreshData once, when both the main class and the view are ready; has_initialized
        // blocks later repeats.
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            RefreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        on_create_view();

        // Set before LoadView attaches the adapter, which reads list through this field.
        this_class = this;

        view = inflater.inflate(R.layout.fragment_ultime, container, false);
        LoadView();

        on_view_initialized();

        Tracker t = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        // The screen name sent is the class name.
        t.setScreenName(this.getClass().getName());
        t.send(new HitBuilders.ScreenViewBuilder().build());

        initialize();

        // Stores a view named "remedy_list" in the app statistics.
        AppStatsManager.getInstance(getActivity()).StoreView("remedy_list");

        return view;
    }
}
