/*
 * Feeds the grid from a public array of day entries, using one of two card layouts per item.
 * getItemViewType returns 1 for open days and 0 otherwise, onCreateViewHolder maps that type to a
 * normal or closed holder, and onBindViewHolder fills the title on open cards and the day number
 * on closed ones. Tapping an open card hands openItem to the interstitial helper as its callback,
 * and openItem starts the detail screen with that item's value.
 */
package com.taldario.natural_remedies.advent_calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.common.Interstitial;

public class AdventCalendar2019Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AdventCalendar2019ListStruct list[];
    public Context mContext;
    public Activity mActivity;

    public AdventCalendar2019Adapter(Activity activity, Context context){
        mContext = context;
        mActivity = activity;
    }

    /**
     * Returns 0 while list is null, for an index out of range, and when open is null (unboxing
     * throws), so all of those render as closed cards.
     */
    @Override
    public int getItemViewType(int position) {

        try {
            if (list[position].open) {
                return 1;
            }
        }
        catch (Exception e){}

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder rr = null;

        // Type 0 gets the closed layout; any other type, in practice 1, gets the normal card.
        if (viewType == 0){
            rr = new ViewHolderClosed(LayoutInflater.from(parent.getContext()), parent);
        }
        else{
            rr = new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
        }


        return rr;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only open cards get a click listener; closed cards show just the day number and do
        // nothing on tap.
        if (holder instanceof ViewHolderNormal){
            try
            {
                ((ViewHolderNormal) holder).title.setText(list[holder.getBindingAdapterPosition()].title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCardClicked(holder, v);
                    }
                });
            }
            catch (Exception e){}
        }

        if(holder instanceof ViewHolderClosed){
            try {
                ((ViewHolderClosed) holder).title.setText(String.valueOf(list[holder.getBindingAdapterPosition()].day));
            }
            catch (Exception e){}
        }
    }

    @Override
    public int getItemCount() {

        // list is null until the activity's first successful load; the null dereference is caught
        // and reported as zero items.
        try {
            return list.length;
        }
        catch (Exception err){
            return 0;
        }

    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public TextView title;
        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.advent_calendar_2019_card, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


    public static class ViewHolderClosed extends RecyclerView.ViewHolder {

        public TextView title;
        public ViewHolderClosed(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.advent_calendar_2019_card_close, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * The card opens only through the callback passed to TriggerNewView; if that call throws,
     * nothing opens.
     */
    private void onCardClicked(RecyclerView.ViewHolder holder, View view){

        try {

            //*** ADS ***//
            Interstitial.getInstance().TriggerNewView(mActivity, Boolean.FALSE, Boolean.FALSE, () -> openItem(holder));
        }
        catch (Exception e){}
    }

    private void openItem(RecyclerView.ViewHolder holder){
        // The position is read at tap time rather than bind time, so it follows the item's current
        // place in the list; its value travels to the detail screen as the "value" extra.
        try {
            Intent i = new Intent(mContext, AdventCalendar2019ExtraDetail.class);
            String value = list[ holder.getBindingAdapterPosition() ].value;
            i.putExtra("value", value);
            mContext.startActivity(i);
        }
        catch (Exception e){}
    }

}
