/*
 * Shows one page of shop items as rows and opens a detail screen when a row is tapped. The data
 * arrives as a plain Object, and only a Struct_ShopItems array is treated as content:
 * getItemCount, onBindViewHolder and handleAction each check for that type, so any other value
 * gives an empty list. Each row's button style comes from a remote config JSON applied once when
 * the holder is built, while text, image and click handling are set on every bind.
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

public class Fragment_Shop_v2_SingleList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context mContext;
    /**
     * Kept as Object and cast on each use; only a Struct_ShopItems array yields rows.
     */
    Object dataObj;


    // data is passed into the constructor
    public Fragment_Shop_v2_SingleList_Adapter(Context context, Object dataObj) {
        this.mContext = context;
        this.dataObj = dataObj;
    }

    /**
     * Starts ShopDetail for the item at the given index, passing its value and its data.item_type
     * as extras. An index outside the array, such as -1, throws inside the try and no screen
     * opens.
     */
    private void handleAction(int position) {
        try {
            if(dataObj instanceof Struct_ShopItems[]) {
                Struct_ShopItems singleData = ((Struct_ShopItems[])dataObj)[position];
                Intent i = new Intent(mContext, ShopDetail.class);
                i.putExtra("value",singleData.value);
                i.putExtra("item_type",singleData.data.item_type);
                mContext.startActivity(i);

            }


        } catch (Exception e){}
    }

    // total number of rows
    @Override
    public int getItemCount() {
        try {
            // A null dataObj fails the instanceof test, so the count is 0 rather than an
            // exception.
            if(dataObj instanceof Struct_ShopItems[]){
                return ((Struct_ShopItems[])dataObj).length;
            } else {
                return 0;
            }
        } catch (Exception e){}
        return 0;
    }

    // bind the data
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ViewHolderNormal ourViewHolder = (ViewHolderNormal) holder;
            if(dataObj instanceof Struct_ShopItems[]) {
                Struct_ShopItems[] singleData = (Struct_ShopItems[])dataObj;
                ourViewHolder.title.setText(singleData[position].data.title);
                ourViewHolder.shortDesc.setText(singleData[position].data.shortDesc);
                // The default button text is set first so the offer label step below can take its
                // place when a label is present.
                ourViewHolder.actButton.setText(Language.getInstance(mContext).get_("shopListActionTitle"));

                // Built from the item's image field with a fixed 500x0 size and a webp suffix.
                String urlImg = "http://images.example/v1/natural_remedies/s3/"+singleData[position].data.image+"/get/500x0.webp";
                // Separate try blocks keep a failed image load or label format from skipping the
                // click listener set further down.
                try {
                    Glide.with(ourViewHolder.image.getContext()).load(urlImg).centerCrop().into(ourViewHolder.image);
                } catch (Exception e){}

                try {
                    String textLabel = singleData[position].data.offer_label;
                    // A null or empty label leaves the default button text in place.
                    if(textLabel!=null && !textLabel.isEmpty()) {
                        TextFormatter.format_document_v3(singleData[position].data.offer_label, ourViewHolder.actButton);
                    }
                } catch (Exception e){}

                ourViewHolder.itemView.setOnClickListener((clickedView) -> {
                    // The position is read at click time, not captured from this bind, so a row
                    // that has moved still opens the item it now shows.
                    handleAction(ourViewHolder.getBindingAdapterPosition());

                });
            }
        } catch (Exception e){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolderNormal(layoutInflater, parent);
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolderNormal extends RecyclerView.ViewHolder  {
        public TextView title = null;
        public ImageView image = null;
        public TextView shortDesc = null;
        public TextView actButton = null;
        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent){
            super(inflater.inflate(R.layout.fragment_shop_list_item, parent, false));
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            shortDesc = itemView.findViewById(R.id.shortDesc);
            actButton = itemView.findViewById(R.id.actButton);

            // Style button
            Gson gson = new Gson();
            // Read each time a holder is built, not on bind, so a recycled holder keeps the style
            // it was created with; Gson parses the JSON into nr_a_button_style_struct, which is
            // applied to the action button only.
            String style_text_layer1 = FirebaseRemoteConfig.getInstance().getString("nr_a_shop_list_button_style");
            nr_a_button_style_struct model = gson.fromJson(style_text_layer1, nr_a_button_style_struct.class);
            _RemoteConfigUtilities.apply_style_to_text(actButton, model);
        }
    }
}
