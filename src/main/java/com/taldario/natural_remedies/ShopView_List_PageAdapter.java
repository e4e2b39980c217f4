/*
 * Shows one vertical product list per page. Each page holder owns an inner RecyclerView, and
 * binding a page gives it a new ShopView_List_ListAdapter over the products stored in data under
 * that position. Only data sets the page count; the title and key maps do not.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldario.natural_remedies.shop.Struct_ShopItems;

/**
 * The pages of ShopView_List: one list of products per category. ShopView_List fills the three
 * maps under the same position (title, key, products) and then calls reload.
 */
public class ShopView_List_PageAdapter extends RecyclerView.Adapter<ShopView_List_PageAdapter.ViewHolder> {
    public SparseArray<String> dataTitle = new SparseArray<>();
    public SparseArray<String> dataKey = new SparseArray<>();
    public SparseArray<Struct_ShopItems[]> data = new SparseArray<>();
    private final Context mContext;

    public ShopView_List_PageAdapter(Context context, ShopView_ViewModel viewModel) {
        this.mContext = context;
    }

    public void reload() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // SparseArray.size counts the stored keys, so data must hold positions 0 to n-1 with no
        // gap. A missing position reads as null in onBindViewHolder.
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind gets a fresh adapter, so a recycled page shows only its new products.
        holder.listview.setAdapter(new ShopView_List_ListAdapter(mContext, data.get(position)));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shop_v2_adapter_page, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView listview;

        public ViewHolder(View itemView) {
            super(itemView);
            listview = itemView.findViewById(R.id.listview);
            // The layout manager is set once per holder, so binds only swap the adapter.
            listview.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
