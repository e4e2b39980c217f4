/*
 * Binds a category's topic items to cards in a RecyclerView and opens a detail screen when a card
 * is tapped. The activity sets dataObj and calls notifyDataSetChanged, and until then getItemCount
 * returns 0. Each card shows the item's title, its short description, an image URL built from the
 * item's image name, and a localized action label. A tap copies every item into a list, records
 * which one was tapped, and passes both through Interstitial to launchDetail, which starts
 * MainActivity with them as extras.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.ViewOpenHandler;

import java.util.ArrayList;

public class View_Topics_Category_Adapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity is passed to Interstitial when a card is tapped; the context is used only to
     * look up the label text.
     */
    public Activity mActivity;
    public Context mContext;
    public View_Topics_List_TagsListStructTopicsList dataObj;


    public View_Topics_Category_Adapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        TextView shortDesc;
        CardView card;
        TextView scopri;

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup viewGroup, LinearLayoutManager linearLayoutManager) {
            super(inflater.inflate(R.layout.view_topics_category_adapter_card, viewGroup, false));
            title = itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            shortDesc = itemView.findViewById(R.id.shortDesc);
            card = itemView.findViewById(R.id.card);
            scopri = itemView.findViewById(R.id.scopri);
        }
    }

    /**
     * Static, so it relies only on the tapped view's context and the handler. Any failure to start
     * the activity is swallowed.
     */
    private static void launchDetail(View v, final ViewOpenHandler handler) {
        try {
            Intent intent = new Intent(v.getContext(), MainActivity.class);
            intent.putExtra("data_obj", handler.data_obj);
            intent.putExtra("data_as_list", handler.data_as_list);
            v.getContext().startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Hands the whole category to the detail screen so it can page through it, along with the
     * index to open first. Clicking the third card gives open = "2", even when other items share
     * its trimmed value. A holder with no binding position throws on lookup, and the catch turns
     * the click into a no-op.
     */
    private void handleCardClick(View_Topics_Category_Adapter.ViewHolderNormal holder, View v) {
        try {
            // Rebuilt in data order with value, type, language and title for each item, so the
            // detail screen receives the whole category.
            ArrayList<DataMessageStructList> list = new ArrayList<>();
            // rebuild the list
            int openIndex = 0;
            for (int i = 0; i < dataObj.data.size(); i++) {
                // remember the index of the clicked item
                if(dataObj.data.get(i).value.trim().equals(  dataObj.data.get(holder.getBindingAdapterPosition()).value.trim()) && i == holder.getBindingAdapterPosition()) {
                    openIndex = list.size();
                }
                list.add(new DataMessageStructList( dataObj.data.get(i).value,dataObj.data.get(i).type, dataObj.data.get(i).language, dataObj.data.get(i).title));
            }
            DataMessageStruct dataMessageStruct = new DataMessageStruct();
            // These map entries tell the detail screen what to show: type names the view and open
            // holds the index to display first.
            dataMessageStruct.data_map.put("back","true");
            dataMessageStruct.data_map.put("open",String.valueOf(openIndex));
            dataMessageStruct.data_map.put("type","detailview");
            dataMessageStruct.data_map.put("hide_bg","true");


            ViewOpenHandler ViewOpenHandler = new ViewOpenHandler();
            ViewOpenHandler.type = "goToDetail";
            ViewOpenHandler.data_as_list = list;
            ViewOpenHandler.data_obj = dataMessageStruct;

            // The launch is passed to TriggerNewView as a callback instead of being started here,
            // with both flags false.
            Interstitial.getInstance().TriggerNewView(mActivity, false, false, () -> launchDetail(v, ViewOpenHandler));
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // Throws, and so returns 0, while dataObj or its data list is still null, as before
            // the first load.
            return dataObj.data.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ViewHolderNormal) {
                View_Topics_Category_Adapter.ViewHolderNormal viewHolder = (View_Topics_Category_Adapter.ViewHolderNormal) holder;
                // Positions come from the holder, not the position argument. The click listener
                // reads the position again at tap time, so it follows later moves of the holder.
                viewHolder.title.setText(dataObj.data.get(viewHolder.getBindingAdapterPosition()).title);
                viewHolder.shortDesc.setText(dataObj.data.get(viewHolder.getBindingAdapterPosition()).shortDesc);

                // The action label comes from the localized strings, not from the item.
                viewHolder.scopri.setText(Language.getInstance(this.mContext).get_("shopListActionTitle"));

                try {
                    // The item's image name goes into a fixed URL with a 720x0 WebP size. A failed
                    // load shows the offline placeholder, and an exception here still leaves the
                    // rest of the card bound.
                    Glide.with(viewHolder.image.getContext()).load("http://cloudimage.remedies.example/v1/natural_remedies/s3/app.natural.remedies/" + dataObj.data.get(viewHolder.getBindingAdapterPosition()).image + "_big.jpg/get/720x0.webp").centerCrop().error(R.drawable.placeholder_offline).into(viewHolder.image);
                } catch (Exception rrr) {
                    // no image
                }
                // Set on every bind and replaces the previous listener, because holders are reused
                // for other items.
                viewHolder.card.setOnClickListener(v -> handleCardClick(viewHolder, v));
            }

        } catch (Exception ex) {
            // android error
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder newHolder = null;
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // There is only one view type, so every holder is a ViewHolderNormal inflated from the
        // card layout and not attached to the parent.
        View_Topics_Category_Adapter.ViewHolderNormal viewHolderCell = new View_Topics_Category_Adapter.ViewHolderNormal(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup,
                manager
        );
        newHolder = viewHolderCell;
        return newHolder;
    }
}
