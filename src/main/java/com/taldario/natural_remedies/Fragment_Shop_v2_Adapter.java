package com.taldario.natural_remedies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldario.natural_remedies.shop.Struct_ShopPagesList;

import java.util.List;

/**
 * Outer list where each row is one shop page that holds its own vertical list of items.
 */
public class Fragment_Shop_v2_Adapter extends RecyclerView.Adapter<Fragment_Shop_v2_Adapter.ViewHolder> {
    private List<Struct_ShopPagesList> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    // data is passed into the constructor
    public Fragment_Shop_v2_Adapter(Context context, List<Struct_ShopPagesList> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // bind the data
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The nested adapter is built once per page and kept on the page item; every bind hands it
        // to the holder, which may have shown another page before.
        if(mData.get(position).adapter==null){

            mData.get(position).adapter = new Fragment_Shop_v2_SingleList_Adapter(mContext,mData.get(position).obj);
        }
        holder.listview.setAdapter(mData.get(position).adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_shop_v2_adapter_page, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        RecyclerView listview;
        /**
         * Each page row gets its own vertical LinearLayoutManager. setHasFixedSize lets the inner
         * list skip resizing itself when its items change.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            listview = itemView.findViewById(R.id.listview);
            listview.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
            listview.setLayoutManager(mLayoutManager);
        }
    }

}
