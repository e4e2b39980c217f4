/*
 * Fills one horizontal nested list with the items of a single LastNewsV2Struct group, each shown
 * as a title and a 300x300 thumbnail. A tap turns the whole group into a list of
 * DataMessageStructList entries plus a DataMessageStruct whose open entry is the tapped index. It
 * then asks Interstitial to continue and starts MainActivity from the OpenView callback.
 * LastNewsViewAdapter creates one instance per outer row and caches it by position.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.LastNewsV2Struct;
import com.taldario.structs.ViewOpenHandler;

import java.util.ArrayList;

public class LastNewsViewRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity mActivity;
    public Context context;
    /**
     * Group whose data list supplies the rows; if it or its inner list is null, getItemCount
     * catches the exception and reports 0.
     */
    public LastNewsV2Struct data = null;

    /**
     * activity is used as the Activity passed to Interstitial; context is used to start MainActivity.
     */
    public LastNewsViewRowAdapter(Activity activity, Context context, LastNewsV2Struct data) {
        this.context = context;
        this.mActivity = activity;
        this.data = data;
    }

    /**
     * Single row layout: a thumbnail and a title.
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder{
        public ImageView image;
        public TextView title;
        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.last_news_view_row_adapter_single_row, parent, false));
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemCount() {
        try {
            return data.data.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Sends the whole group to MainActivity with "open" set to the clicked index, even when rifs
     * repeat: for [a, b, a], clicking index 0 gives "0". A
     * NO_POSITION (-1) position throws, and the click is dropped.
     */
    private void onRowItemClick(ViewHolderNormal viewHolderNormal, View view) {
        try {
            ArrayList<DataMessageStructList> arrayMessages = new ArrayList<DataMessageStructList>();
            DataMessageStruct msg = new DataMessageStruct();
            int position = 0;
            for (int j = 0; j < data.data.size(); j++) {
                if (data.data.get(j).rif.trim().equals(data.data.get(viewHolderNormal.getBindingAdapterPosition()).rif.trim()) && j == viewHolderNormal.getBindingAdapterPosition()) {
                    // arrayMessages.size() equals j when this runs, so position becomes the tapped
                    // index.
                    position = arrayMessages.size();
                }
                arrayMessages.add(new DataMessageStructList(
                        data.data.get(j).rif,
                        data.data.get(j).type,
                        data.data.get(j).language,
                        data.data.get(j).title));
            }
            // back, open, type and hide_bg reach MainActivity inside data_obj, with the full group
            // as data_as_list.
            msg.data_map.put("back", "true");
            msg.data_map.put("open", String.valueOf(position));
            msg.data_map.put("type", "detailview");
            msg.data_map.put("hide_bg", "true");
            ViewOpenHandler viewOpenHandler = new ViewOpenHandler();
            viewOpenHandler.type = "goToDetail";
            viewOpenHandler.data_as_list = arrayMessages;
            viewOpenHandler.data_obj = msg;
            // MainActivity is not started here; the OpenView callback given to Interstitial does
            // that, and any failure before it is swallowed by the outer catch.
            Interstitial.getInstance().TriggerNewView(mActivity, false, false, new _AppInterface() {
                @Override
                public void OpenView() {
                    openMainActivity(viewOpenHandler);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the context field from the constructor, not the clicked view's context; a failed start
     * is ignored.
     */
    private void openMainActivity(ViewOpenHandler viewOpenHandler) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("data_obj", viewOpenHandler.data_obj);
            intent.putExtra("data_as_list", viewOpenHandler.data_as_list);
            context.startActivity(intent);
        } catch (Exception ignored) {}
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            ViewHolderNormal viewHolderNormal = (ViewHolderNormal)holder;
            // Title comes from the item at the holder's current binding position; a NO_POSITION
            // (-1) throws into the outer catch and leaves the row unbound and without a listener.
            viewHolderNormal.title.setText(data.data.get(viewHolderNormal.getBindingAdapterPosition()).title);
            try{
                // Image URL appends the item's image name and "_big.jpg/get/300x300.webp", showing
                // placeholder_offline on error; a thrown error is caught here so the click
                // listener below is still set.
                Glide.with(viewHolderNormal.image.getContext())
                        .load("http://cloudimage.app.example/v1/natural_remedies/s3/app.natural.remedies/" +  data.data.get(viewHolderNormal.getBindingAdapterPosition()).image + "_big.jpg/get/300x300.webp")
                        .centerCrop()
                        .error(R.drawable.placeholder_offline)
                        .into(viewHolderNormal.image);
            }catch (Exception e){}
            // Set again on each bind; the clicked position is read when the tap happens.
            holder.itemView.setOnClickListener((view)->{
                onRowItemClick(viewHolderNormal, view);
            });
        }catch (Exception e){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not checked.
        return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
    }
}
