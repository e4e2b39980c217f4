/*
 * Shows the owning fragment's letters as a side index, using the same ArrayList instance the
 * fragment refills, so the fragment's notify call refreshes it. Tapping a letter posts a
 * "scrollTo" event with the letter and this adapter's page number, and the fragment with the
 * matching mNum handles it. While a search term is set, the letters are dimmed and taps post
 * nothing.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldario.structs.ListVIewMsgStruct;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Fragment_Item_V2_SingleList_SideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;
    private ArrayList<String> letter_list;
    private Fragment_Item_V2_SingleList main;

    private int mNum = 0;

    public Fragment_Item_V2_SingleList_SideAdapter(Context context,  ArrayList<String> letter_list_param, Fragment_Item_V2_SingleList main_param, int mNum_param){
        this.context = context;
        letter_list = letter_list_param;
        main = main_param;
        mNum = mNum_param;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only one view type exists; onBindViewHolder relies on this value to cast the holder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return letter_list.size();
    }

    private void handleItemClick(RecyclerView.ViewHolder holder, View v) {
            v.getContext();
            if(main.searchTerm.trim().equals("")) {
                try {
                    // The position is read when the letter is tapped, not when it is bound. If the
                    // holder is no longer bound the position is -1, get throws, and the tap is
                    // dropped.
                    EventBus.getDefault().post(new ListVIewMsgStruct("scrollTo", letter_list.get(holder.getBindingAdapterPosition()), mNum));
                } catch (Exception e) {
                }
            }
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 0) {
            ViewHolderLettersSide singleList = (ViewHolderLettersSide) holder;
            singleList.title.setText(letter_list.get(position));

            // The dimming is set at bind time and marks that taps do nothing while a search term
            // is set.
            if(!main.searchTerm.trim().equals("")) singleList.title.setAlpha(0.3f); else singleList.title.setAlpha(1f);

            singleList.itemView.setOnClickListener(v -> handleItemClick(holder, v));
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        return new ViewHolderLettersSide(  LayoutInflater.from(  parent.getContext()), parent);
    }


}
