/*
 * Shows each Route_66_2020_List entry as a grid card with its short title and an image fetched by
 * Glide, and opens a detail screen when a card is tapped. The tap builds a DataMessageStruct
 * naming the tapped position plus one DataMessageStructList per entry, then starts MainActivity
 * with both as extras once Interstitial's TriggerNewView runs its callback. The list is the same
 * object the owning activity fills, so changes show only after that activity calls
 * notifyDataSetChanged.
 */
package com.taldario.natural_remedies.route_66_2020;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.MainActivity;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;

public class Route66_2020_ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds one card inflated from route_66_card with attachToRoot false, since RecyclerView
     * attaches item views itself; the image and title lookups run once per holder, not on every
     * bind.
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.route_66_card, container, false));
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }


    // Variables
    public Context context;
    /**
     * Its size is the item count, and its order defines both the card positions and the order of
     * the list sent to the detail view.
     */
    public ArrayList<Route_66_2020_List> list;
    public Activity mActivity;


    // Constructor
    public Route66_2020_ContentAdapter(Activity ca, Context c, ArrayList<Route_66_2020_List> l){
        context = c;
        list = l;
        mActivity = ca;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderNormal(LayoutInflater.from(parent.getContext()),parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because onCreateViewHolder only creates ViewHolderNormal.
            ViewHolderNormal holder1 = (ViewHolderNormal) holder;

            holder1.title.setText(list.get(position).shortTitle);

            // Load images
            try {
                // The entry's image value becomes one path segment of a fixed URL asking for a
                // 300x300 webp; the inner try keeps a load error from skipping the click listener
                // below.
                Glide.with(holder1.image.getContext()).load("http://images.example/v1/natural_remedies/s3/app.natural.remedies/post_images/"+list.get(position).image+"/get/300x300.webp").centerCrop().into(holder1.image);
            } catch (Exception e) {}


            // Open the detail view on click
            holder1.itemView.setOnClickListener(view->{openDetailView(holder1,view);});
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    // Open the detail view
    private void openDetailView(final ViewHolderNormal holder,View v){
        try {
        ArrayList<DataMessageStructList> dtsList = new ArrayList<>();
        DataMessageStruct dts = new DataMessageStruct();
            dts.data_map.put("back","true");
            // The position is read at tap time, not bind time; e.g. tapping the third card sends
            // "2", which indexes the third DataMessageStructList because both follow list order.
            dts.data_map.put("open",String.valueOf(holder.getAdapterPosition()));
            dts.data_map.put("type","detailview");
            dts.data_map.put("hide_bg","true");
            dts.data_map.put("partOf","route66_2020");

            for(int i = 0 ;i<list.size();i++ ){
                dtsList.add(new DataMessageStructList(list.get(i).value,"route66_2020",Language.getInstance(mActivity).getLanguage(),list.get(i).shortTitle));
            }
            Interstitial.getInstance().TriggerNewView(mActivity,false,false,() -> launchMainActivity(dts,dtsList));
        }catch (Exception e){}
    }

    private void launchMainActivity(DataMessageStruct dts,ArrayList<DataMessageStructList> dtsList){
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("data_obj", dts);
            intent.putParcelableArrayListExtra("data_as_list", dtsList);
            mActivity.startActivity(intent);
        }catch (Exception e){}

    }



}
