/*
 * Binds an array of shop items to a single card layout in a RecyclerView and opens ShopDetail when
 * a card is tapped. Each card shows the item's title, its short description and an image that
 * Glide loads by the item's image name. Its action button takes its style from a remote config
 * JSON, and its text is either a translated default or the item's offer label. A tap looks up the
 * card's current adapter position and passes that item's value and type on in the intent.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.taldario.natural_remedies.common.TextFormatter;
import com.taldario.natural_remedies.common._RemoteConfigUtilities;
import com.taldario.natural_remedies.shop.ShopDetail;
import com.taldario.natural_remedies.shop.Struct_ShopItems;
import com.taldario.structs.nr_a_button_style_struct;

public class ShopView_List_ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Struct_ShopItems[] data;
    public Context mContext;
    Object dataObj;

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public TextView shortDesc;
        public TextView actButton;

        /**
         * The button style from remote config is read and applied once, when the holder is
         * created, and not on each bind.
         */
        public ViewHolderNormal(LayoutInflater inflater, ViewGroup viewParent) {
            super(inflater.inflate(R.layout.fragment_shop_list_item,viewParent,false));
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.shortDesc = (TextView) itemView.findViewById(R.id.shortDesc);
            this.actButton = (TextView) itemView.findViewById(R.id.actButton);
            /**
             * Set button
             */
            Gson gson = new Gson();
            nr_a_button_style_struct value = gson.fromJson(FirebaseRemoteConfig.getInstance().getString("nr_a_shop_list_button_style"), nr_a_button_style_struct.class);
            _RemoteConfigUtilities.apply_style_to_text(this.actButton, value);

        }
    }

    public ShopView_List_ListAdapter(Context mContext, Struct_ShopItems[] data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list shows no rows until data is given.
        try {
            if(data!=null)
                return data.length;
        }
        catch (Exception ex){
            return 0;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any binding error is swallowed, so the row keeps whatever the recycled holder showed
        // before.
        try {
            ViewHolderNormal vh = (ViewHolderNormal) holder;
            vh.title.setText(data[position].data.title);
            vh.shortDesc.setText(data[position].data.shortDesc);
            // The translated default title is set first, so the offer label below can replace it
            // for items that have one.
            vh.actButton.setText(Language.getInstance(mContext).get_("shopListActionTitle"));

            /** LOAD IMAGE */
            String url_cloudimage = "http://cloudimage.example/v1/natural_remedies/s3/"+data[position].data.image+"/get/500x0.webp";
            // Exceptions thrown while starting the Glide request are caught, so the offer label
            // and click handler are still set.
            try {
                Glide.with(vh.image.getContext())
                        .load(url_cloudimage).centerCrop()
                        .into(vh.image);
            }
            catch (Exception ex){}

            /**
             * Offer
             */
            try {
                if(data[position].data.offer_label!= null && !data[position].data.offer_label.isEmpty())
                    TextFormatter.format_document_v3(
                            data[position].data.offer_label,
                            vh.actButton);
            }catch (Exception ex){}

            /**
             * click handler
             */
            vh.itemView.setOnClickListener(v -> handleAction(vh.getBindingAdapterPosition()));


        }
        catch (Exception ex){

        }
    }
    /**
     * pos comes from getBindingAdapterPosition at tap time, so it matches the item shown now even
     * after moves; a position of -1 fails the array access and the catch ignores it.
     */
    private void handleAction(int pos) {
        try {

            Struct_ShopItems item = data[pos];

            // ShopDetail receives the item's value and item_type as extras.
            Intent intent = new Intent(mContext, ShopDetail.class);
            intent.putExtra("value", item.value);
            intent.putExtra("item_type",item.data.item_type);
            mContext.startActivity(intent);

        }catch (Exception ex){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // There is only one view type, so the viewType argument is ignored.
        return new ViewHolderNormal(LayoutInflater.from(viewGroup.getContext()),viewGroup);

    }
}
