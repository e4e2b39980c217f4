/*
 * Click listener tied to a settings ContentAdapter and one RecyclerView.ViewHolder. Each click
 * forwards the adapter, the captured holder and the clicked View to one static handler on
 * ContentAdapter chosen by $id. Id 0 goes to onItemClick, 1 to openChoiceDialog, and any other id
 * to openSettingDialog. The holder passed is always the one given at construction, never looked up
 * again at click time.
 */
package com.taldario.natural_remedies;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentAdapterClickListener implements View.OnClickListener {
    public final int $id;
    public final Fragment_Impostazioni.ContentAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ContentAdapterClickListener(Fragment_Impostazioni.ContentAdapter contentAdapter, RecyclerView.ViewHolder viewHolder, int n) {
        this.$id = n;
        this.adapter = contentAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0: {
                Fragment_Impostazioni.ContentAdapter.onItemClick(this.adapter, this.holder, view);
                break;
            }
            case 1: {
                Fragment_Impostazioni.ContentAdapter.openChoiceDialog(this.adapter, this.holder, view);
                break;
            }
            default: {
                Fragment_Impostazioni.ContentAdapter.openSettingDialog(this.adapter, this.holder, view);
            }
        }
    }
}
