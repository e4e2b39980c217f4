/*
 * Shows a vertical list of topic rows, each with a title, a "read more" button and a nested
 * horizontal list of cards. The outer adapter reads rows from dataObj, which the caller sets. Each
 * row's cards come from a View_Topics_List_Adapter_Horizontal that is built once per position,
 * cached in the adapter map and reattached whenever the row view is rebound. Every row's inner
 * list shares one RecycledViewPool, so card views scrolled out of one row can be reused in
 * another. Tapping a row's button opens View_Topics_Category with that row's title and value.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.taldario.natural_remedies.common._RemoteConfigUtilities;
import com.taldario.structs.nr_a_button_style_struct;

public class View_Topics_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext = null;
    public Activity mActivity = null;

    /**
     * One pool is handed to every row's inner RecyclerView in onCreateViewHolder, so card views
     * are recycled across rows rather than separately within each row.
     */
    public RecyclerView.RecycledViewPool sharedPool =
            new RecyclerView.RecycledViewPool();
    /**
     * Horizontal adapters are keyed by "#" plus the row position, for example "#3" for the fourth
     * row. Entries are only added in this class, so a position keeps the adapter it was first
     * bound with, and its card list is not rebuilt on each rebind.
     */
    public ArrayMap<String, View_Topics_List_Adapter_Horizontal> adapter = new ArrayMap<>();

    public View_Topics_List_Adapter(Context context,Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * The caller sets this. Until then getItemCount reports 0 and nothing is bound.
     */
    public View_Topics_List_TagsListStruct dataObj = null;

    /**
     * Returns 0 instead of throwing when dataObj or its data list is null.
     */
    @Override
    public int getItemCount() {
        try{
            return dataObj.data.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Binds either holder kind from the row at the holder's binding position. Any exception is
     * swallowed, which leaves that row partly bound instead of failing the whole list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try{

            if(holder instanceof LastNewsViewAdapter.ViewHolderNormal_Type_1){

                LastNewsViewAdapter.ViewHolderNormal_Type_1 normalHolder = (LastNewsViewAdapter.ViewHolderNormal_Type_1) holder;

                 // The title is first set as it is, even when null. The guarded block below then
                 // replaces both texts only when a title exists, so the button reads for example
                 // "Herbs: " followed by the localized read_more_ string.
                 normalHolder.title.setText(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title);
                normalHolder.button.setText(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title);
                try{

                    if(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title!=null)
                    {
                        normalHolder.title.setText(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title);

                        normalHolder.button.setText(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title.concat(": ").concat(Language.getInstance(normalHolder.button.getContext()).get_("read_more_")));

                    }
                }catch (Exception ex){}

                // This key must follow the same scheme as the adapter map, so that rebinding the
                // same position finds its cached adapter.
                String key = "#" + normalHolder.getBindingAdapterPosition();

                //Binding adapter from the map
                if (!adapter.containsKey(key)) {

                    View_Topics_List_Adapter_Horizontal horizontalAdpt = new View_Topics_List_Adapter_Horizontal(mActivity,mContext, dataObj.data.get(normalHolder.getAdapterPosition()));
                    adapter.put(key, horizontalAdpt);
                }
                // Tells the inner list that its own size does not change with its contents, so
                // changes to its items don't force a relayout of the whole row.
                normalHolder.list.setHasFixedSize(true);
                View_Topics_List_Adapter_Horizontal find_Adapter = adapter.getOrDefault(key, null);
                // Swaps the adapter only when it differs, so a recycled row that already shows
                // this adapter doesn't detach and reattach all its card views.
                if (normalHolder.list.getAdapter() != find_Adapter)
                    normalHolder.list.setAdapter(find_Adapter);


                // The listener reads the holder's position at click time rather than at bind time,
                // so it stays correct after items shift.
                normalHolder.button.setOnClickListener(v -> openTopicFromClick(this, normalHolder, v));

            }

            // Same steps as above, without the button, for the row layout that has none.
            if(holder instanceof LastNewsViewAdapter.ViewHolderNormal){

                LastNewsViewAdapter.ViewHolderNormal normalHolder = (LastNewsViewAdapter.ViewHolderNormal) holder;

                normalHolder.title.setText(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title);

                try{

                    if(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title!=null)
                    {
                        normalHolder.title.setText(dataObj.data.get(normalHolder.getBindingAdapterPosition()).title);

                    }
                }catch (Exception ex){}

                String key = "#" + normalHolder.getBindingAdapterPosition();

                //Binding adapter from the map
                if (!adapter.containsKey(key)) {

                    View_Topics_List_Adapter_Horizontal horizontalAdpt = new View_Topics_List_Adapter_Horizontal(mActivity,mContext, dataObj.data.get(normalHolder.getBindingAdapterPosition()));
                    adapter.put(key, horizontalAdpt);
                }
                normalHolder.list.setHasFixedSize(true);
                View_Topics_List_Adapter_Horizontal find_Adapter = adapter.getOrDefault(key, null);
                if (normalHolder.list.getAdapter() != find_Adapter)
                    normalHolder.list.setAdapter(find_Adapter);

            }


        }catch (Exception exBindView){}

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creates a new horizontal LinearLayoutManager for each holder, because a layout manager
        // can belong to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // viewType is ignored here, so every row is created as the holder type that has a button.
        LastNewsViewAdapter.ViewHolderNormal_Type_1 viewHolder = new LastNewsViewAdapter.ViewHolderNormal_Type_1(LayoutInflater.from(parent.getContext()), parent, layoutManager, sharedPool);
        return viewHolder;
    }

    /**
     * Builds the View_Topics_Category intent from the row under the holder at click time: "title"
     * gets the row's title and "rif" gets its value.
     */
    static void openTopicFromClick(View_Topics_List_Adapter obj, LastNewsViewAdapter.ViewHolderNormal_Type_1 normalHolder, View view)
        {
         Intent i = new Intent(view.getContext(),View_Topics_Category.class);
            Bundle b = new Bundle();
            b.putString("title",obj.dataObj.data.get(normalHolder.getBindingAdapterPosition()).title);
            b.putString("rif",obj.dataObj.data.get(normalHolder.getBindingAdapterPosition()).value);
            i.putExtras(b);
            view.getContext().startActivity(i);
    }

    /**
     * Holder for a layout with a title, a short description and an image. It has no inner list.
     */
    public static class ViewHolderItem_Type_2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        TextView title;
        TextView shortDesc;
        ImageView image;

        public ViewHolderItem_Type_2(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.last_news_view_adapter_item_type_2, parent, false));

            title = itemView.findViewById(R.id.title);
            shortDesc = itemView.findViewById(R.id.shortDesc);
            image = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Row holder with a title, a button and an inner list. It styles the button from remote config
     * when it is created.
     */
    public static class ViewHolderNormal_Type_1 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        RecyclerView list;
        TextView title;

        Button button;

        public ViewHolderNormal_Type_1(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager layoutManager, RecyclerView.RecycledViewPool pool) {

            super(inflater.inflate(R.layout.last_news_view_adapter_row_type_1, parent, false));

            list = itemView.findViewById(R.id.list);

            title = itemView.findViewById(R.id.title);

            button = itemView.findViewById(R.id.button);

            final Gson gson = new Gson();
            // Reads the JSON style stored under the remote config key nr_a_science_home_button and
            // parses it with Gson before applying it, so each newly created row uses the style
            // fetched most recently.
            _RemoteConfigUtilities.apply_style_to_button(button, gson.fromJson(FirebaseRemoteConfig.getInstance().getString("nr_a_science_home_button"), nr_a_button_style_struct.class));

            // Keeps the horizontal inner list from taking part in nested scrolling with the outer
            // vertical list.
            list.setNestedScrollingEnabled(false);
            list.setLayoutManager(layoutManager);
            list.setRecycledViewPool(pool);
        }
    }

    /**
     * Same as ViewHolderNormal_Type_1 but without the button or the remote-config styling, and it
     * inflates the plain row layout.
     */
    public static class ViewHolderNormal extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        RecyclerView list;
        TextView title;


        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager layoutManager, RecyclerView.RecycledViewPool pool) {

            super(inflater.inflate(R.layout.last_news_view_adapter_row, parent, false));

            list = itemView.findViewById(R.id.list);

            title = itemView.findViewById(R.id.title);

            list.setNestedScrollingEnabled(false);
            list.setLayoutManager(layoutManager);
            list.setRecycledViewPool(pool);
        }
    }

}
