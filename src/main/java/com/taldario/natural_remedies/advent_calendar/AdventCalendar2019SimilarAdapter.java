/*
 * Lists advent entries as detail_similar_cell rows, one per list element in order. Each bind fills
 * the title, starts a centre-cropped image load, and makes a tap report true with the row's value.
 */
package com.taldario.natural_remedies.advent_calendar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.R;
import com.taldario.structs.HandlerCB;

import java.util.ArrayList;

/**
 * The neighbouring open entries below an advent detail; a tap hands the entry's value to the
 * callback.
 */
public class AdventCalendar2019SimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HandlerCB callback;
    public Activity mActivity;
    public Context mContext;
    public ArrayList<AdventCalendar2019ListStruct> list;

    public AdventCalendar2019SimilarAdapter(HandlerCB callback, Activity activity, Context context, ArrayList<AdventCalendar2019ListStruct> list) {
        this.callback = callback;
        this.mActivity = activity;
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. It caches no
        // views, so each bind looks them up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_similar_cell, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdventCalendar2019ListStruct row = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(row.title);
        ImageView image = holder.itemView.findViewById(R.id.image);
        try {
            // The image name goes between the fixed path and the size suffix, so image "abc" loads
            // .../post_images/abc/get/300x300.webp. An exception here is dropped so the row still
            // gets its click listener.
            Glide.with(image).load("http://images.example/v1/natural_remedies_advent_2019/s3/app.natural.remedies/post_images/"
                    .concat(row.image).concat("/get/300x300.webp")).centerCrop().into(image);
        } catch (Exception e) {
        }
        // The lambda captures this bind's row, so a tap reports the entry last bound to the cell.
        holder.itemView.setOnClickListener(v -> callback.cb(true, row.value));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
