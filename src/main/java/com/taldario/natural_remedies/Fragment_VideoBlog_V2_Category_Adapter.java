/*
 * Lists the video blog entries of one category as image-and-title rows and, on a tap, opens a
 * detail screen that receives the whole list. The owning fragment fills the public dataBlock field
 * and calls notifyDataSetChanged; until then the count is 0. A tap flattens every entry into
 * DataMessageStructList items, records the tapped position in a DataMessageStruct, and hands the
 * launch of MainActivity to Interstitial as a callback.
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

public class Fragment_VideoBlog_V2_Category_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private Activity mActivity;

    // data is passed into the constructor
    public Fragment_VideoBlog_V2_Category_Adapter(Activity activity, Context context) {
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * Starts MainActivity with the tapped-row message and the full list as extras; a failed launch
     * is dropped by the catch.
     */
    private void openDetailActivity(DataMessageStruct obj, ArrayList<DataMessageStructList> arrList){
        try {
            Intent i = new Intent(mContext, MainActivity.class);
            i.putExtra("data_obj",obj);
            i.putExtra("data_as_list",arrList);
            mContext.startActivity(i);
        } catch (Exception e){}
    }

    private void onRowClicked(SingleRow row, View clickedView){
        // Every entry is copied, not only the tapped one, in row order, so the index stored under
        // open points into this list.
        ArrayList<DataMessageStructList> arrList = new ArrayList<>();
        for(int i = 0; i < dataBlock.data.size(); i++) {
            arrList.add(new DataMessageStructList(
                    dataBlock.data.get(i).rif,
                    dataBlock.data.get(i).type,
                    dataBlock.data.get(i).l,
                    dataBlock.data.get(i).title
            ));
        }

        DataMessageStruct objSingle = new DataMessageStruct();
        objSingle.data_map.put("back","true");
        // Index of the tapped row as text; tapping the third row stores "2".
        objSingle.data_map.put("open",String.valueOf(row.getBindingAdapterPosition()));
        objSingle.data_map.put("type","detailview");
        objSingle.data_map.put("hide_bg","true");

        ViewOpenHandler result = new ViewOpenHandler();
        result.type = "goToDetail";
        result.data_as_list = arrList;
        result.data_obj = objSingle;

        AppClickInterface appClickInt = (res) -> {
            openDetailActivity(objSingle,arrList);
            return null;
        };

        // The detail screen is not opened here; openDetailActivity runs only when Interstitial
        // invokes the callback.
        Interstitial.getInstance().TriggerNewView(mActivity,false,false, appClickInt);
    }

    /**
     * Set by the owning fragment after it parses the server response; null means no rows.
     */
    public Fragment_VideoBlog_V2_Category_List_Struct dataBlock = null;

    // total number of rows
    @Override
    public int getItemCount() {
        try {
            if(dataBlock!=null) {
                return dataBlock.data.size();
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
            if(holder instanceof SingleRow) {
                SingleRow row = ((SingleRow)holder);
                // Uses the holder's current position rather than the position argument.
                Fragment_VideoBlog_V2_Category_List_Struct_List singleData = dataBlock.data.get(row.getBindingAdapterPosition());
                row.title.setText(singleData.title);

                String s3_img_original = singleData.s3_image;
                // The original image name and a 320 by 220 target go to _AppShared.getImageAsBest,
                // and Glide loads the URL it returns.
                String s3_img_resized = _AppShared.getInstance().getImageAsBest(mContext, s3_img_original, 320f,220f);
                Glide.with(mContext).load(s3_img_resized).centerCrop().into(row.image);

                // Each bind replaces the listener, so a recycled row never keeps the click action
                // of the entry it showed before.
                row.itemView.setOnClickListener((clickedView) -> {
                    onRowClicked(row, clickedView);
                });
            }
        } catch (Exception e){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.fragment_videoblog_v2_category_list_row, parent, false);
        return new SingleRow(view);
    }

    // stores and recycles views as they are scrolled off screen
    public static class SingleRow extends RecyclerView.ViewHolder  {

        ImageView image;
        TextView title;
        public SingleRow(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
        }
    }
}
