/*
 * Shows a filter category's tags as image-and-title cards. Tapping a tag opens
 * View_SectionViewer_Category_List filtered by that tag's value, with filter type
 * "smart-rapid-filters" and the section given to the constructor.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class View_SectionViewer_List_RapidFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Activity mActivity;
    public String section;
    public View_SectionViewer_List_Struct.Categories data;

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public ImageView image = (ImageView) this.itemView.findViewById(R.id.image); // remote image
        public TextView title = (TextView) this.itemView.findViewById(R.id.title);

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.last_news_view_row_adapter_single_row_filter, parent, false));
        }
    }

    public View_SectionViewer_List_RapidFilterAdapter(Activity mActivity, Context context, String section, View_SectionViewer_List_Struct.Categories data) {
        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
        this.section = section;
    }

    @Override
    public int getItemCount() {
        try {
            // Counts tags, not data items; a null category or a null tag list gives zero.
            return data.tags.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            ViewHolderNormal holder_normal = (ViewHolderNormal) holder;

            // Title and image come from the tag at the holder's current binding position; any
            // failure, a failed holder cast included, ends the bind quietly.
            holder_normal.title.setText(data.tags.get(holder.getBindingAdapterPosition()).title);

            // Glide
            try {
                // Same Glide setup as the item cards: RGB_565 decoding, and the offline
                // placeholder when loading fails.
                Glide.with(holder_normal.image.getContext())
                        .load(data.tags.get(holder_normal.getBindingAdapterPosition()).image)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .fitCenter()
                        .centerCrop()
                        .error(R.drawable.placeholder_offline)
                        .into(holder_normal.image);

            } catch (Exception ignored) {}


            holder_normal.itemView.setOnClickListener(view -> {

                try {
                    // The intent is built with the stored context but started from the tapped
                    // view's context.
                    Intent i = new Intent(context, View_SectionViewer_Category_List.class);
                    Bundle extras = new Bundle();

                    extras.putString("title", data.tags.get(holder_normal.getBindingAdapterPosition()).title);
                    // The tag's value, not its title, is the filter, so two tags with equal titles
                    // can still open different lists.
                    extras.putString("filter", data.tags.get(holder_normal.getBindingAdapterPosition()).value);
                    extras.putString("section", this.section);
                    // This is the same string as the category type that makes the section adapter
                    // show a filter row.
                    extras.putString("filterType", "smart-rapid-filters");

                    i.putExtras(extras);

                    view.getContext().startActivity(i);

                } catch (Exception ignored) {}
            });



        } catch (Exception ignored) {}

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new View_SectionViewer_List_RapidFilterAdapter.ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
    }

}
