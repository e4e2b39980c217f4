/*
 * Lists one category's items as image-and-title cards inside a row of the section list. Binding
 * fills the title and loads the image with Glide. A tap copies every item of the category into a
 * list, records which index was tapped, and passes both through Interstitial before starting
 * MainActivity with them as extras.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.ViewOpenHandler;

import java.util.ArrayList;

public class View_SectionViewer_List_HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Activity mActivity;
    public View_SectionViewer_List_Struct.Categories data;

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public ImageView image = (ImageView) this.itemView.findViewById(R.id.image); // remote image
        public TextView title = (TextView) this.itemView.findViewById(R.id.title);

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.last_news_view_row_adapter_single_row, parent, false));
        }
    }

    public View_SectionViewer_List_HorizontalAdapter(Activity mActivity, Context context, View_SectionViewer_List_Struct.Categories data) {
        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        try {
            // A null category or a null item list gives zero items.
            return data.data.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            // onCreateViewHolder builds LastNewsViewRowAdapter's holder, which is the type cast to
            // here; a failed cast leaves the row unbound through the outer catch.
            LastNewsViewRowAdapter.ViewHolderNormal holder_normal = (LastNewsViewRowAdapter.ViewHolderNormal) holder;

            holder_normal.title.setText(data.data.get(holder.getBindingAdapterPosition()).title);

            // Glide
            try {
                // RGB_565 decoding uses two bytes per pixel instead of four, at the cost of alpha;
                // when the load fails the offline placeholder is shown, and an exception thrown
                // here only skips the image.
                Glide.with(holder_normal.image.getContext())
                        .load(data.data.get(holder_normal.getBindingAdapterPosition()).image)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .fitCenter()
                        .centerCrop()
                        .error(R.drawable.placeholder_offline)
                        .into(holder_normal.image);

            } catch (Exception ignored) {}


            holder_normal.itemView.setOnClickListener(view -> {

                try {
                    // configure the list of data
                    ArrayList<DataMessageStructList> rif_data = new ArrayList<>();
                    // Index of the tapped item inside rif_data, matched by position, so items
                    // that share a value still open the tapped one. Example: values ["a","b
                    // ","b"] with item 1 tapped gives 1.
                    int rif_position = 0;

                    // The loop walks all items in order, so index i in rif_data is item i of the
                    // category. A null value in any item throws into the click handler's catch,
                    // and nothing opens.
                    for (int i = 0; i < data.data.size(); i++) {
                        if (data.data.get(i).value.trim().equals(data.data.get(holder_normal.getBindingAdapterPosition()).value.trim()) && i == holder_normal.getBindingAdapterPosition()) {
                            rif_position = rif_data.size();
                        }
                        // Only rif, type, language and title are carried over; image and value
                        // stay behind.
                        rif_data.add(new DataMessageStructList(data.data.get(i).rif, data.data.get(i).type, data.data.get(i).language, data.data.get(i).title));
                    }

                    DataMessageStruct data_obj = new DataMessageStruct();
                    // With the third item tapped, "open" becomes "2"; the other entries are fixed
                    // strings for the detail view.
                    data_obj.data_map.put("back", "true");
                    data_obj.data_map.put("open", String.valueOf(rif_position));
                    data_obj.data_map.put("type", "detailview");
                    data_obj.data_map.put("hide_bg", "true");

                    ViewOpenHandler view_data = new ViewOpenHandler();
                    view_data.type = "goToDetail";
                    view_data.data_as_list = rif_data;
                    view_data.data_obj = data_obj;

                    // The intent is built and started only inside the callback handed to
                    // Interstitial, so when that callback runs decides when the detail view opens.
                    Interstitial.getInstance().TriggerNewView(mActivity, false, false, () -> {
                        try {
                            Intent intent = new Intent(context, MainActivity.class);

                            intent.putExtra("data_obj", view_data.data_obj);
                            intent.putExtra("data_as_list", view_data.data_as_list);

                            context.startActivity(intent);
                        } catch (Exception ignored) {}
                    });
                } catch (Exception ignored) {}

            });

        } catch (Exception ignored) {}

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LastNewsViewRowAdapter.ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
    }

}
