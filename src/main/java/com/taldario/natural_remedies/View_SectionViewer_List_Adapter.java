/*
 * Shows a section as a vertical list of category rows, each holding its own horizontal
 * RecyclerView. getItemViewType picks the row kind from the category type. onCreateViewHolder
 * builds the matching holder with a new horizontal layout manager and the shared pool.
 * onBindViewHolder attaches a cached inner adapter: one rapid-filter adapter for filter rows, and
 * one item adapter per row position, kept in the adapter map. The normal row's button opens
 * View_SectionViewer_Category_List for that category.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.taldario.natural_remedies.common._RemoteConfigUtilities;
import com.taldario.structs.nr_a_button_style_struct;

public class View_SectionViewer_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    Activity mActivity;
    String section;
    View_SectionViewer_List_Struct data;
    /**
     * Built on the first bind of a filter row from that row's category and then kept, so every
     * filter row shows the same adapter and later binds never rebuild it.
     */
    public View_SectionViewer_List_RapidFilterAdapter smartRapidFilter;

    public View_SectionViewer_List_Adapter(Context mContext, Activity mActivity, String section, View_SectionViewer_List_Struct data) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.section = section;
        this.data = data;
    }

    // View Holder
    public static class ViewHolderNormal_Type_1 extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super() has stored itemView, so these lookups see the
         * inflated row and the constructor body can already use them.
         */
        RecyclerView list = (RecyclerView) this.itemView.findViewById(R.id.list);
        TextView title = (TextView) this.itemView.findViewById(R.id.title);
        Button button = (Button) this.itemView.findViewById(R.id.button);

        public ViewHolderNormal_Type_1(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager manager, RecyclerView.RecycledViewPool pool) {
            super(inflater.inflate(R.layout.last_news_view_adapter_row_type_1, parent, false));

            // general config of the button
            Gson gson = new Gson();
            // The button style is read as JSON from this remote config key and parsed with Gson
            // each time a holder is created.
            _RemoteConfigUtilities.apply_style_to_button(button, gson.fromJson(FirebaseRemoteConfig.getInstance().getString("nr_a_science_home_button"), nr_a_button_style_struct.class));

            // main
            list.setNestedScrollingEnabled(false);
            // A fixed size lets the inner list skip a full relayout when its items change, and the
            // pool is the same one every other row's inner list gets, so item views can move
            // between rows.
            list.setHasFixedSize(true);
            list.setLayoutManager(manager);
            list.setRecycledViewPool(pool);
        }

    }

    public static class ViewHolderNormal_Card_Filter extends RecyclerView.ViewHolder {
        RecyclerView list = (RecyclerView) this.itemView.findViewById(R.id.list);
        TextView title = (TextView) this.itemView.findViewById(R.id.title);

        public ViewHolderNormal_Card_Filter(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager manager, RecyclerView.RecycledViewPool pool) {
            super(inflater.inflate(R.layout.last_news_view_adapter_row_filter, parent, false));

            // main
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            list.setLayoutManager(manager);
            list.setRecycledViewPool(pool);
        }

    }

    /**
     * One pool handed to the inner list of every row, of both kinds, in onCreateViewHolder.
     */
    RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

    /**
     * Item adapters keyed by "#" plus row position, for example "#3" for the fourth row; entries
     * are only added, so rebinding a position reuses its adapter and the category it was built
     * with.
     */
    public ArrayMap<String, View_SectionViewer_List_HorizontalAdapter> adapter = new ArrayMap<>();

    @Override
    public int getItemCount() {
        // A null data object gives zero rows directly, and a null category list gives zero through
        // the caught exception.
        try {
            if (data != null) {
                return data.categories.size();
            } else
                return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Only the exact type "smart-rapid-filters" gives view type 1; a null type, a null
            // list or an out-of-range position throws inside the try and falls through to 0.
            if (data != null && data.categories.get(position).type.equals("smart-rapid-filters"))
                return 1;
        } catch (Exception ignored) {}

        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Positions are read with getBindingAdapterPosition rather than the position argument; any
        // exception ends the bind early and leaves the row as far as it got.
        try {

            if (holder instanceof ViewHolderNormal_Card_Filter) {
                ViewHolderNormal_Card_Filter holder_normal = (ViewHolderNormal_Card_Filter) holder;

                // title
                holder_normal.title.setText(Language.getInstance(mContext).get_("filtra_per"));

                // filters
                if (smartRapidFilter == null) {
                    smartRapidFilter = new View_SectionViewer_List_RapidFilterAdapter(mActivity, mContext, section, data.categories.get(holder_normal.getBindingAdapterPosition()));
                }

                // The adapter is set only when it differs, so rebinding the same row does not swap
                // in the same adapter and rebuild the inner list.
                if (holder_normal.list.getAdapter() != smartRapidFilter)
                    holder_normal.list.setAdapter(smartRapidFilter);

            }

            if (holder instanceof ViewHolderNormal_Type_1) {
                ViewHolderNormal_Type_1 holder_normal_type_1 = (ViewHolderNormal_Type_1) holder;

                final String id_adapter = "#" + holder_normal_type_1.getBindingAdapterPosition();

                // Title and button first get the bare category title; the block below overwrites
                // both when the title is not null.
                holder_normal_type_1.title.setText(data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).title);
                holder_normal_type_1.button.setText(data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).title);

                try {
                    if (data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).title != null)
                    {
                        holder_normal_type_1.title.setText(data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).title);
                        // For a title of "Herbs" the button reads "Herbs: " followed by the
                        // localized "read_more_" text, looked up with the button's own context.
                        holder_normal_type_1.button.setText(data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).title.concat(": ").concat(Language.getInstance(holder_normal_type_1.button.getContext()).get_("read_more_")));
                    }
                }catch (Exception ignored) {}


                // create the new adapter if is not created
                if (!adapter.containsKey(id_adapter)) {
                    adapter.put(id_adapter, new View_SectionViewer_List_HorizontalAdapter(mActivity, mContext, data.categories.get(holder_normal_type_1.getBindingAdapterPosition())));
                }

                View_SectionViewer_List_HorizontalAdapter adapter_normal = adapter.getOrDefault(id_adapter, null);
                if (holder_normal_type_1.list.getAdapter() != adapter_normal)
                    holder_normal_type_1.list.setAdapter(adapter_normal);

                // The position is read when the button is clicked, not when it is bound, so the
                // extras follow the row's current position; the category rif goes out as the
                // filter, with filter type "sub".
                holder_normal_type_1.button.setOnClickListener(view -> {
                    Intent i = new Intent(view.getContext(), View_SectionViewer_Category_List.class);
                    Bundle extras = new Bundle();

                    extras.putString("title", data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).title);
                    extras.putString("filter", data.categories.get(holder_normal_type_1.getBindingAdapterPosition()).rif);
                    extras.putString("section", this.section);
                    extras.putString("filterType", "sub");

                    i.putExtras(extras);

                    view.getContext().startActivity(i);

                });

            }


        } catch (Exception ignored) {}

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // horizontal list

        if (viewType == 1) {
            // Each holder gets its own horizontal manager, since one LayoutManager cannot serve
            // two RecyclerViews; view type 1 builds the filter row, and any other value builds the
            // normal row.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            return new ViewHolderNormal_Card_Filter(LayoutInflater.from(parent.getContext()), parent, manager, sharedPool);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            return new ViewHolderNormal_Type_1(LayoutInflater.from(parent.getContext()), parent, manager, sharedPool);
        }
    }


}
