/*
 * Shows a video blog list fetched through main.api.getVideoBlog, using the same flow as the other
 * list fragment: onCreateView sets the static this_class, LoadView attaches the adapter and a
 * scroll listener on API 21 and up, initialize starts RefreshData once, and get_data rebuilds
 * list. In this list the spacer goes in first and entries with a blank title are dropped. Tapping
 * a row opens a detail screen with all non-spacer entries and the tapped entry's position. The
 * static adapter and holders reach list and main only through this_class.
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
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.ItemStruct;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_VideoBlog extends _MainTemplate implements dataRequestProtocol {

    /**
     * Set in onCreateView; the static nested classes use it to reach the current list and main.
     */
    public static Fragment_VideoBlog this_class = null;
    public RecyclerView listview = null;
    public ContentAdapter adapter = null;
    /**
     * Index 0 is always a spacer once a 200 response has been handled.
     */
    public ArrayList<ItemStruct> list = new ArrayList<ItemStruct>();

    public Fragment_VideoBlog(){}

    public void LoadView() {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        adapter = new ContentAdapter(getContext());
        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);
        // Local and final so the scroll listener can use it.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(mLayoutManager);

        if (Build.VERSION.SDK_INT >= 21) {
            // parallax effect: shift row images while scrolling
            listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    float min_value = 100f;

                    for (int i=0; i<mLayoutManager.getChildCount(); i++) {

                        if (mLayoutManager.getChildAt(i)!=null) {

                            ImageView imageView = (ImageView) mLayoutManager.getChildAt(i).findViewById(R.id.image);

                            if (imageView != null && main!=null) {

                                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();

                                int top = mLayoutManager.getChildAt(i).getTop();
                                float top_int = top;
                                // Example: density 3, dy 5, row top 250 gives d_y = 5 + 300 - 250
                                // = 55; negative results are clamped to 0.
                                float d_y = ((float) dy) + ((min_value * main.api.density) - top_int);

                                if (d_y < 0f)
                                    d_y = 0f;

                                // Rows whose image tag is "0" or "1" (adapter positions 0 and 1)
                                // are never shifted, and nothing moves while the list is at its
                                // top.
                                if (listview.computeVerticalScrollOffset() > 1 && (imageView.getTag() == null || (!imageView.getTag().toString().trim().equals("0") && !imageView.getTag().toString().trim().equals("1")))) {

                                    // 80% of d_y becomes a negative top margin, so 55 gives -44;
                                    // params are reset only when the margin changes.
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

        public TextView title = (TextView)itemView.findViewById(R.id.title);
        public ImageView image = (ImageView)itemView.findViewById(R.id.image);

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent, final Fragment_VideoBlog.ContentAdapter adapter) {
            super(inflater.inflate(R.layout.video_blog_row, parent, false));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = v.getContext();

                    ArrayList<DataMessageStructList> list = new ArrayList<DataMessageStructList>();
                    // The tapped entry is read before the loop; getAdapterPosition is used as the
                    // index into list.
                    ItemStruct data = this_class.list.get(getAdapterPosition());
                    for (int i=0; i<this_class.list.size(); i++) {
                        // The same type filter as the other list, although this list only ever
                        // holds spacer and loaded entries.
                        if (!this_class.list.get(i).type.trim().equals("spacer") && !this_class.list.get(i).type.trim().equals("letter_header") && !this_class.list.get(i).type.trim().equals("help_info")) {
                            DataMessageStructList s = new DataMessageStructList(this_class.list.get(i).rif, this_class.list.get(i).type, this_class.list.get(i).language, this_class.list.get(i).title);
                            list.add(s);
                        }
                    }

                    DataMessageStruct dms = new DataMessageStruct();
                    dms.data_map.put("back", "true");
                    // "open" is the entry's position among the kept entries, not its adapter
                    // position.
                    dms.data_map.put("open", String.valueOf(data.position));
                    dms.data_map.put("type", "detail");
                    dms.data_map.put("hide_bg", "true");
                    this_class.open_activity(list, dms);

                }
            });
        }
    }

    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {

        public ViewHolderSpacer(LayoutInflater inflater, ViewGroup parent, final Fragment_VideoBlog.ContentAdapter adapter) {
            super(inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false));
        }
    }

    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public android.content.Context context = null;

        public ContentAdapter(android.content.Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this_class.list.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Only "spacer" (trimmed) maps to type 1; every other type is drawn as a normal row.
            ItemStruct listed = this_class.list.get(position);

            if (listed.type.trim().equals("spacer")) {
                return 1;
            }

            return 0;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            ItemStruct listed = this_class.list.get(position);

            if (getItemViewType(position) == 0) {
                final Fragment_VideoBlog.ViewHolderNormal normal = (Fragment_VideoBlog.ViewHolderNormal) holder;
                normal.title.setText(listed.title);
                // Clears any recycled bitmap before the new image is queued.
                normal.image.setImageBitmap(null);
                // The position tag is what the scroll listener checks for "0" and "1".
                normal.image.setTag(String.valueOf(position));
                Map<String, String> map = new HashMap<>();
                map.put("resample", "ok");
                map.put("resample_w", "500");
                // Images are resampled to 500 by 200; this list has no progress indicator.
                map.put("resample_h", "200");
                map.put("tag", String.valueOf(position));
                String url = this_class.main.api.getImageTypeFromS3(listed.s3_image, "big", true);
                // The image goes through queueImage, with no completion callback.
                this_class.main.api.imageloader.queueImage(url, normal.image, map);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == 1) {
                viewHolder = new Fragment_VideoBlog.ViewHolderSpacer(LayoutInflater.from(parent.getContext()), parent, this);
            } else {
                viewHolder = new Fragment_VideoBlog.ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent, this);
            }

            return viewHolder;
        }


    }

    /**
     * Skipped while main is null; the reply arrives in get_data.
     */
    public void RefreshData() {
        if (main!=null) {
            hideProblemElement();
            showLoadingElement();
            main.api.getVideoBlog(this);
        }
    }

    @Override
    public void get_data(DataRequest data_request) {
        hideLoadingElement();
        if (data_request.rif.trim().equals("getVideoBlog")) {
            if (data_request.response_code == 200) {
                try {
                    // Clearing and adding the spacer happen inside the try, so even a parse error
                    // leaves the spacer at index 0.
                    list.clear();
                    ItemStruct i = new ItemStruct("", "spacer");
                    list.add(i);
                    JSONObject object = new JSONObject(data_request.data);
                    if (object.has("data")) {
                        JSONArray array = new JSONArray(object.getString("data"));
                        for (int k=0; k<array.length(); k++) {
                            ItemStruct n = new ItemStruct(array.getString(k));
                            // Entries with a blank title are dropped, and position records the
                            // index among the kept entries, excluding the spacer.
                            if (!n.title.trim().equals("")) {
                                // Minus one discounts the spacer, so the first kept entry gets
                                // position 0 and the next 1, which matches its index in the list
                                // built on tap.
                                n.position = list.size() - 1;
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
                // Runs after both success and parse failure, so the adapter always shows the
                // current list.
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
        // The first call made with both flags set triggers the load; has_initialized stops any
        // later repeat.
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            RefreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        on_create_view();

        this_class = this;

        view = inflater.inflate(R.layout.fragment_video_blog, container, false);
        LoadView();

        on_view_initialized();

        Tracker t = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        // A fixed screen name is sent to the analytics tracker.
        t.setScreenName("Video Blog");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        initialize();

        // Records the view in app statistics as "home".
        AppStatsManager.getInstance(getActivity()).StoreView("home");

        return view;
    }
}
