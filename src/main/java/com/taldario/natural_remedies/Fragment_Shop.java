/*
 * Shows a scrollable list of shop entries and opens a detail screen when one is tapped.
 * onCreateView inflates the layout, builds the adapter and layout manager, then calls RefreshData.
 * RefreshData shows the loading state and sends two requests: a language-specific JSON list and
 * the cart items from ShopApi. onShopDataLoaded hides the loading state, keeps only the entries
 * whose type _AllowedModules accepts, and puts them into the adapter; on failure it shows a
 * problem view whose retry calls RefreshData again. A tap starts MainActivity with a
 * DataMessageStruct that carries the entry's language and key.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.natural_remedies.shop.ShopApi;
import com.taldario.structs.DataLakeStruct_List;
import com.taldario.structs.DataMessageStruct;
import com.taldario.utilities.DataManager;

import java.util.ArrayList;

public class Fragment_Shop extends _MainTemplate {
    public RecyclerView listview = null;
    public ContentAdapter adapter = null;
    public LinearLayoutManager mLayoutManager =  null;
    public Fragment_Shop() {}

    private void onRetryClick(View view) {
        RefreshData();
    }
    private static void onCartItemsLoaded(Boolean success, String responseBody) {
    }
    /**
     * Shop-data callback. Hiding the loading element comes first, so both the success and the
     * failure branch start with the spinner gone.
     */
    private void onShopDataLoaded(Boolean success, String responseBody) {
        hideLoadingElement();

        if (success) {
            Gson gson = new Gson();
            DataLakeStruct_List[] array = gson.fromJson(responseBody, DataLakeStruct_List[].class);
            ArrayList<DataLakeStruct_List> allList = new ArrayList<>();
            // Filtering keeps the server order. For example, four entries of which only two have
            // allowed types leave a two-item list.
            for (DataLakeStruct_List list : array) {
                if(_AllowedModules.getInstance().isAllowed(list.type)) {
                    allList.add(list);
                }
            }

            // The whole list is replaced rather than appended to, so a retry or a repeated refresh
            // never duplicates rows; notifyDataSetChanged then redraws every row.
            adapter.list = allList;
            adapter.notifyDataSetChanged();
        } else {
            // Network or loading error
            showProblemElement(
                    view -> onRetryClick(view) // Reloads the data
            );
        }
    }
    /**
     * Must run only after onCreateView has created the adapter, because the shop callback writes
     * adapter.list. The two requests are independent, and only the shop response changes the list.
     */
    public void RefreshData() {
        hideProblemElement();
        showLoadingElement();

        // The language code picks the file name, so "en" requests .../shop/en.json.
        final String language = Language.getInstance(mContext).getLanguage();
        DataManager.get( "https://cdn.shop-data.example/_DataLake_/natural_remedies/shop/"+language+".json", this::onShopDataLoaded );
        ShopApi.getCartItems(mContext, (Boolean result, String resultBody) -> onCartItemsLoaded(result, resultBody));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.on_create_view();
        view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        listview = (RecyclerView) view.findViewById(R.id.listview);
        adapter = new ContentAdapter(mContext, mActivity);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so list
        // changes do not trigger a re-layout of the RecyclerView itself.
        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(mLayoutManager);
        // Called last, once the adapter and layout manager exist, so the callback has an adapter
        // to fill.
        RefreshData();
        return view;
    }

    /**
     * Holds the filtered entries and renders every one with the same row type.
     */
    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context = null;
        public Activity mActivity = null;
        ArrayList<DataLakeStruct_List> list = new ArrayList<DataLakeStruct_List>();

        public ContentAdapter(Context c, Activity a) {
            this.context = c;
            this.mActivity = a;
        }
        /**
         * Row taps and button taps both go to handleAction with the holder's current position, so
         * the two behave the same.
         */
        private void onItemClick(ViewHolderNormal holder, View v) {
            handleAction(holder.getBindingAdapterPosition());
        }
        private void onActionClick(ViewHolderNormal holder, View v) {
            handleAction(holder.getBindingAdapterPosition());
        }
        /**
         * Builds the message for MainActivity: type "shopDetail", the back and hide_bg flags, and
         * the entry's language and key (as "rif"). A stale position such as -1 throws
         * IndexOutOfBoundsException, which the catch swallows, so the tap does nothing.
         */
        private void handleAction(int p) {
            try {
                final DataLakeStruct_List shop = this.list.get(p);
                final DataMessageStruct dms = new DataMessageStruct();
                dms.data_map.put("back", "true");
                dms.data_map.put("type","shopDetail");
                dms.data_map.put("hide_bg","true");
                dms.data_map.put("language",shop.language);
                dms.data_map.put("rif",shop.key);

                final Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("data_obj", dms);
                mActivity.startActivity(intent);
            } catch (Exception ignored) {}
        }
        @Override
        public int getItemCount() {
            // Any failure while reading the list size reports zero rows.
            try {
                return this.list.size();
            }catch(Exception e) {return 0;}
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
                // The switch has only a default case, so every viewType produces a
                // ViewHolderNormal.
                switch (viewType) {
                    default:
                        return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
                }
        }

        @Override
        public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder h, int pos) {
            // Uses the holder's binding position instead of the pos argument.
            final DataLakeStruct_List shop = this.list.get(h.getBindingAdapterPosition());
            if (h instanceof ViewHolderNormal) {
                    ViewHolderNormal holder = (ViewHolderNormal) h;
                    holder.title.setText(shop.title);
                    holder.shortDesc.setText(shop.shortDesc);
                    holder.actButton.setText(Language.getInstance(this.mActivity).get_("shopListActionTitle"));

                    // Each entry's image id is placed into a fixed URL path that ends in a 300x0
                    // webp.
                    final String imageUrl = "https://images.shop-data.example/v1/natural_remedies/s3/" + shop.image + "/get/300x0.webp";
                    try {
                        // Load errors thrown here are ignored, and the ImageView keeps whatever it
                        // showed before.
                        Glide.with(holder.image.getContext())
                                .load(imageUrl)
                                .centerCrop()
                                .into(holder.image);
                    } catch (Exception ignored) {
                    }

                    // The listeners are set again on every bind, replacing those of a recycled
                    // holder; the position is read when the tap happens, not when the row is
                    // bound.
                    holder.itemView.setOnClickListener((View v) -> Fragment_Shop.ContentAdapter.this.onItemClick(holder, v));
                    holder.actButton.setOnClickListener((View v) -> Fragment_Shop.ContentAdapter.this.onActionClick(holder, v));
            }
        }


    }
    /**
     * Inflates one list row without attaching it and keeps its title, image, description and
     * button views, so binding needs no further lookups.
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public TextView shortDesc;
        public Button actButton;

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.fragment_shop_list_item, container, false));
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.shortDesc = (TextView) itemView.findViewById(R.id.shortDesc);
            this.actButton = (Button) itemView.findViewById(R.id.actButton);
        }
    }
}
