/*
 * Fills one topic row's horizontal card list from a View_Topics_List_TagsListStructTopicsList,
 * where each card shows a title and a remote image loaded with Glide. A tap turns the whole row
 * into a list of DataMessageStructList entries plus the tapped index, and wraps them in a
 * ViewOpenHandler. The launch of MainActivity is then passed as a callback to Interstitial's
 * TriggerNewView. launchMainActivity sends the handler's data_obj and data_as_list as intent
 * extras.
 */
package com.taldario.natural_remedies;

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
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.ViewOpenHandler;

import java.util.ArrayList;

public class View_Topics_List_Adapter_Horizontal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row's topic, whose data list supplies the cards. getItemCount returns 0 when either the
     * topic or its list is null.
     */
    public View_Topics_List_TagsListStructTopicsList data = null;
    public View_Topics_List_Adapter_Horizontal(Activity activity, Context context, View_Topics_List_TagsListStructTopicsList data) {
        this.context = context;
        this.mActivity = activity;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        try{
            return data.data.size();
        }catch (Exception e){
            return 0;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{

            LastNewsViewRowAdapter.ViewHolderNormal normalHolder = (LastNewsViewRowAdapter.ViewHolderNormal) holder;

            normalHolder.title.setText(data.data.get(holder.getBindingAdapterPosition()).title);

            try {

                // The image address is built from the item's image name plus a fixed suffix that
                // asks for a 300x300 webp. Load failures show placeholder_offline, and this inner
                // try keeps a thrown error from skipping the click listener below.
                Glide.with(normalHolder.image.getContext())
                        .load("http://cloudimage.studio-cloud.example/v1/natural_remedies/s3/app.natural.remedies/" + data.data.get(normalHolder.getBindingAdapterPosition()).image + "_big.jpg/get/300x300.webp")
                        .centerCrop()
                        .error(R.drawable.placeholder_offline)
                        .into(normalHolder.image);

            } catch (Exception ex) {}

            // The tapped position is read inside openDetailView at tap time.
            normalHolder.itemView.setOnClickListener(v -> openDetailView(this, normalHolder, v));

        }catch (Exception ex){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {LastNewsViewRowAdapter.ViewHolderNormal viewHolder = new LastNewsViewRowAdapter.ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);return viewHolder;}


    public Context context = null;
    public Activity mActivity = null;

    /**
     * Runs as the TriggerNewView callback. Any error while starting the activity is swallowed.
     */
    static void launchMainActivity(View_Topics_List_Adapter_Horizontal obj,ViewOpenHandler event)
    {
        try{

            Intent intent = new Intent(obj.context, MainActivity.class);
            intent.putExtra("data_obj", event.data_obj);
            intent.putExtra("data_as_list", event.data_as_list);
            obj.context.startActivity(intent);

        }catch (Exception ex){}
    }

    /**
     * Every card in the row goes into the detail list in row order, and "open" holds the index of
     * the tapped card.
     */
    public static void openDetailView(View_Topics_List_Adapter_Horizontal obj,LastNewsViewRowAdapter.ViewHolderNormal normalHolder, View view)
    {
        try{

            //generate the data

            ArrayList<DataMessageStructList> data = new ArrayList<>();
            int btn_index = 0;

            for (int i = 0; i < obj.data.data.size(); i++) {

                // Matches by position, so repeated values still open the tapped card.
                if(i == normalHolder.getBindingAdapterPosition()){
                    // One entry is added for each i, so btn_index ends up equal to the position:
                    // tapping the third of five cards gives 2. If the holder has no position (-1),
                    // nothing matches and index 0 is sent.
                    btn_index = data.size();
                }

                data.add(new DataMessageStructList(
                        obj.data.data.get(i).value,
                        obj.data.data.get(i).type,
                        obj.data.data.get(i).language,
                        obj.data.data.get(i).title));

            }

            // These string flags travel to MainActivity inside data_obj, and "open" carries the
            // index found above.
            DataMessageStruct newDataSource = new DataMessageStruct();
            newDataSource.data_map.put("back", "true");
            newDataSource.data_map.put("open", String.valueOf(btn_index));
            newDataSource.data_map.put("type", "detailview");
            newDataSource.data_map.put("hide_bg", "true");

            ViewOpenHandler evnt = new ViewOpenHandler();
            evnt.type = "goToDetail";
            evnt.data_as_list = data;
            evnt.data_obj = newDataSource;

            // MainActivity is started only if Interstitial invokes this callback.
            Interstitial.getInstance().TriggerNewView(obj.mActivity, false, false, () -> launchMainActivity(obj, evnt));

        }catch(Exception ex){}

    }

    /**
     * Card holder with an image and a title, taken from the single-row layout.
     */
    public static class ViewHolderNormal extends androidx.recyclerview.widget.RecyclerView.ViewHolder{

        public ImageView image;

        public TextView title;

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent) {

            super(inflater.inflate(R.layout.last_news_view_row_adapter_single_row, parent, false));

            image = itemView.findViewById(R.id.image);

            title = itemView.findViewById(R.id.title);

        }
    }

}
