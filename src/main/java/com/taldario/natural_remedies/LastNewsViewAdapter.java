/*
 * Drives a vertical list of news groups in one of three layouts chosen by mType. With mType 1,
 * each row shows a group title, a styled button that opens LastScienceItemForCategory, and a
 * horizontal nested list. With mType 2, each row is one item of the first group's data. Any other
 * value shows the title and nested list without a button. Nested lists are fed by
 * LastNewsViewRowAdapter instances cached per position in the adapter map, and they all share one
 * RecycledViewPool. Callers set dataObj and call notifyDataSetChanged; until then getItemCount
 * returns 0.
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
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.natural_remedies.common._RemoteConfigUtilities;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.LastNewsV2Struct;
import com.taldario.structs.LastNewsV2StructData;
import com.taldario.structs.ViewOpenHandler;
import com.taldario.structs.nr_a_button_style_struct;

import java.util.ArrayList;

public class LastNewsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to Interstitial and to each LastNewsViewRowAdapter; the (Context, int) constructor
     * leaves it null.
     */
    public Activity mActivity;
    public Context mContext;
    /**
     * Groups to display; null until a caller assigns it, in which case getItemCount returns 0 and
     * binds fall into their catch blocks. In mode 2 only element 0 is read.
     */
    public ArrayList<LastNewsV2Struct>dataObj = null;
    /**
     * Handed to every nested list so that row views scrolled out of one horizontal list can be
     * reused by another, instead of each list keeping its own pool.
     */
    public RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();
    /**
     * Selects the holder class in onCreateViewHolder and the counting rule in getItemCount: 1, 2,
     * or any other value for the plain layout.
     */
    public int mType = 0;

    /**
     * Row adapters keyed by "#" plus the outer position, e.g. "#3"; an entry is created on the
     * first bind of that position and reused on later binds, so a rebound row gets the same nested
     * adapter back.
     */
    public ArrayMap<String, LastNewsViewRowAdapter> adapter = new ArrayMap<String, LastNewsViewRowAdapter>();

    /**
     * Leaves mType at 0, so rows use the plain ViewHolderNormal layout.
     */
    public LastNewsViewAdapter(Activity mActivity, Context mContext) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    /**
     * Row for mode 1: title, nested horizontal list and a button styled from remote config.
     */
    public static class ViewHolderNormal_Type_1 extends RecyclerView.ViewHolder{
        RecyclerView list;
        TextView title;
        Button button;

        public ViewHolderNormal_Type_1(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager layoutManager, RecyclerView.RecycledViewPool
                sharedPool) {
            super(inflater.inflate(R.layout.last_news_view_adapter_row_type_1, parent, false));
            list = (RecyclerView) itemView.findViewById(R.id.list);
            title = (TextView) itemView.findViewById(R.id.title);
            button = (Button) itemView.findViewById(R.id.button);
            Gson gson = new Gson();
            // The button style is the JSON in remote config key nr_a_science_home_button, parsed
            // with Gson each time a holder is created and applied by _RemoteConfigUtilities.
            String jsonObject = FirebaseRemoteConfig.getInstance().getString("nr_a_science_home_button");
            nr_a_button_style_struct nras_struct = gson.fromJson(jsonObject, nr_a_button_style_struct.class);
            _RemoteConfigUtilities.apply_style_to_button(button, nras_struct);

            // Nested scrolling is off so the inner horizontal list does not take vertical
            // scrolling from the outer list; the layout manager passed in must be a new one per
            // holder, since a RecyclerView rejects a layout manager already attached elsewhere.
            list.setNestedScrollingEnabled(false);
            list.setLayoutManager(layoutManager);
            list.setRecycledViewPool(sharedPool);
        }
    }

    /**
     * Row for the default mode: title and nested horizontal list, with no button.
     */
    public static class ViewHolderNormal extends RecyclerView.ViewHolder{
        RecyclerView list;
        TextView title;

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager layoutManager, RecyclerView.RecycledViewPool
                sharedPool) {
            super(inflater.inflate(R.layout.last_news_view_adapter_row, parent, false));
            list = (RecyclerView) itemView.findViewById(R.id.list);
            title = (TextView) itemView.findViewById(R.id.title);
            list.setNestedScrollingEnabled(false);
            list.setLayoutManager(layoutManager);
            list.setRecycledViewPool(sharedPool);
        }
    }

    /**
     * Flat item row for mode 2: title, short description and a thumbnail.
     */
    public static class ViewHolderItem_Type_2 extends RecyclerView.ViewHolder{
        TextView title;
        TextView shortDesc;
        ImageView image;
        public ViewHolderItem_Type_2(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.last_news_view_adapter_item_type_2, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
            shortDesc = (TextView) itemView.findViewById(R.id.shortDesc);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Constructor used by LastScienceItem with type 1; mActivity is not assigned here.
     */
    public LastNewsViewAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Opens LastScienceItemForCategory for the group in the tapped row, passing its title and rif
     * as extras; the position is read at click time, so the group sent is the one at the row's
     * current position.
     */
    private void onType1ButtonClick(ViewHolderNormal_Type_1 holder, View view) {
        Intent intent = new Intent(mContext, LastScienceItemForCategory.class);
        Bundle b = new Bundle();
        b.putString("title",
                dataObj.get(holder.getAdapterPosition()).title);
        b.putString("rif",
                dataObj.get(holder.getAdapterPosition()).rif);
        intent.putExtras(b);
        view.getContext().startActivity(intent);
    }

    /**
     * Builds the same message as LastNewsViewRowAdapter.onRowItemClick but over
     * dataObj.get(0).data, the flat list shown in mode 2; any exception, such as a NO_POSITION
     * index, drops the click silently.
     */
    private void onType2ItemClick(ViewHolderItem_Type_2 holder, View view) {
        try {
            Context context = view.getContext();
            ArrayList<LastNewsV2StructData> LastNewsV2StructDataList = dataObj.get(0).data;
            ArrayList<DataMessageStructList> arrayMessages = new ArrayList<DataMessageStructList>();
            DataMessageStruct msg = new DataMessageStruct();
            int position = 0;
            for (int j = 0; j < LastNewsV2StructDataList.size(); j++) {
                // Matching uses the tapped position, so repeated rifs still open the tapped item.
                // For example, with rifs [a, b, a], clicking index 0 sends open "0".
                if (LastNewsV2StructDataList.get(j).rif.trim().equals(LastNewsV2StructDataList.get(holder.getBindingAdapterPosition()).rif.trim()) && j == holder.getBindingAdapterPosition()) {
                    // arrayMessages.size() equals j at this point, so position ends up as the
                    // tapped index.
                    position = arrayMessages.size();
                }
                arrayMessages.add(new DataMessageStructList(
                        LastNewsV2StructDataList.get(j).rif,
                        LastNewsV2StructDataList.get(j).type,
                        LastNewsV2StructDataList.get(j).language,
                        LastNewsV2StructDataList.get(j).title));
            }
            // These four map entries travel in data_obj alongside the full list; open is the index
            // within data_as_list to show first.
            msg.data_map.put("back", "true");
            msg.data_map.put("open", String.valueOf(position));
            msg.data_map.put("type", "detailview");
            msg.data_map.put("hide_bg", "true");
            ViewOpenHandler viewOpenHandler = new ViewOpenHandler();
            viewOpenHandler.type = "goToDetail";
            viewOpenHandler.data_as_list = arrayMessages;
            viewOpenHandler.data_obj = msg;
            // The activity start is deferred to the OpenView callback handed to Interstitial
            // rather than done here; the context was taken from the clicked view.
            Interstitial.getInstance().TriggerNewView(mActivity, false, false, new _AppInterface() {
                @Override
                public void OpenView() {
                    LastNewsViewAdapter.openMainActivity(context, viewOpenHandler);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Static so it needs no adapter instance; data_obj and data_as_list become the intent extras,
     * and a failure to start is swallowed.
     */
    private static void openMainActivity(Context context, ViewOpenHandler viewOpenHandler) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("data_obj", viewOpenHandler.data_obj);
            intent.putExtra("data_as_list", viewOpenHandler.data_as_list);
            context.startActivity(intent);
        } catch (Exception ignored) {}
    }

    @Override
    public int getItemCount() {
        // In mode 2 the count is the first group's item count; otherwise it is the number of
        // groups. A null dataObj, or an empty one in mode 2, throws and falls through to 0.
        int result = 0;
        try{
            if(mType == 2){
                return dataObj.get(0).data.size();
            }
            result = dataObj.size();
        }catch (Exception e){}
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{

            // Only one of the three instanceof branches can match, because onCreateViewHolder
            // creates a single holder class for each mType.
            if (holder instanceof LastNewsViewAdapter.ViewHolderItem_Type_2) {
                ViewHolderItem_Type_2 viewHolderItem_type_2 = ((ViewHolderItem_Type_2) holder);
                viewHolderItem_type_2.title.setText(dataObj.get(0).data.get(viewHolderItem_type_2.getBindingAdapterPosition()).title);
                viewHolderItem_type_2.shortDesc.setText(dataObj.get(0).data.get(viewHolderItem_type_2.getBindingAdapterPosition()).shortDesc);
                try {
                    // Thumbnail URL is the item's image name followed by
                    // "_big.jpg/get/200x200.webp"; a failed load shows placeholder_offline, and a
                    // thrown error is caught so the click listener is still set.
                    Glide.with(viewHolderItem_type_2.image.getContext())
                            .load("http://cloudimage.app.example/v1/natural_remedies/s3/app.natural.remedies/" +
                                    dataObj.get(0).data.get(viewHolderItem_type_2.getAdapterPosition()).image + "_big.jpg/get/200x200.webp")
                            .centerCrop()
                            .error(R.drawable.placeholder_offline)
                            .into(viewHolderItem_type_2.image);
                } catch (Exception ignored) {}
                // Set again on every bind; the item opened is resolved from the holder's position
                // only when tapped.
                viewHolderItem_type_2.itemView.setOnClickListener((view)->{
                    onType2ItemClick(viewHolderItem_type_2, view);
                });
            }

            if (holder instanceof LastNewsViewAdapter.ViewHolderNormal_Type_1) {
                ViewHolderNormal_Type_1 viewHolderNormal_type_1 = ((ViewHolderNormal_Type_1) holder);
                // rif is the fallback text. When title is non-null it replaces rif, and the button
                // becomes title, ": " and the localized read_more_ string, e.g. "Mint: " followed
                // by that string.
                viewHolderNormal_type_1.title.setText(dataObj.get(viewHolderNormal_type_1.getBindingAdapterPosition()).rif);
                viewHolderNormal_type_1.button.setText(dataObj.get(viewHolderNormal_type_1.getBindingAdapterPosition()).rif);
                try {
                    if(dataObj.get(viewHolderNormal_type_1.getBindingAdapterPosition()).title != null){
                        viewHolderNormal_type_1.title.setText(dataObj.get(viewHolderNormal_type_1.getBindingAdapterPosition()).title);
                        viewHolderNormal_type_1.button.setText(
                                dataObj.get(viewHolderNormal_type_1.getBindingAdapterPosition()).title.concat(": ").concat(
                                        Language.getInstance(viewHolderNormal_type_1.button.getContext()).get_("read_more_")
                                )
                        );
                    }
                } catch (Exception ignored) {}
                // Cache key from the current position; at position 2 the key is "#2".
                String foo = "#"+viewHolderNormal_type_1.getAdapterPosition();
                if(!adapter.containsKey(foo)){
                    LastNewsViewRowAdapter adapterI = new LastNewsViewRowAdapter(mActivity, mContext, dataObj.get(viewHolderNormal_type_1.getAdapterPosition()));
                    adapter.put(foo, adapterI);

                }
                viewHolderNormal_type_1.list.setHasFixedSize(true);
                LastNewsViewRowAdapter adapterD = adapter.getOrDefault(foo, null);
                // setAdapter is skipped when the nested list already holds this adapter, so
                // rebinding the same position does not make the list discard and rebuild its row
                // views.
                if(viewHolderNormal_type_1.list.getAdapter() != adapterD){
                    viewHolderNormal_type_1.list.setAdapter(adapterD);
                }
                viewHolderNormal_type_1.button.setOnClickListener((view)->{
                    onType1ButtonClick(viewHolderNormal_type_1, view);
                });
            }

            // Default-mode branch: same title fallback and cached nested adapter as mode 1,
            // without the button.
            if (holder instanceof LastNewsViewAdapter.ViewHolderNormal) {
                ViewHolderNormal viewHolderNormal = ((ViewHolderNormal) holder);
                viewHolderNormal.title.setText(dataObj.get(viewHolderNormal.getBindingAdapterPosition()).rif);
                try {
                    if(dataObj.get(viewHolderNormal.getBindingAdapterPosition()).title != null){
                        viewHolderNormal.title.setText(dataObj.get(viewHolderNormal.getBindingAdapterPosition()).title);
                    }
                } catch (Exception ignored) {}
                String foo = "#"+viewHolderNormal.getBindingAdapterPosition();
                if(!adapter.containsKey(foo)){
                    LastNewsViewRowAdapter adapterI = new LastNewsViewRowAdapter(mActivity, mContext, dataObj.get(viewHolderNormal.getBindingAdapterPosition()));
                    adapter.put(foo, adapterI);
                }
                viewHolderNormal.list.setHasFixedSize(true);
                LastNewsViewRowAdapter adapterD = adapter.getOrDefault(foo, null);
                if(viewHolderNormal.list.getAdapter() != adapterD){
                    viewHolderNormal.list.setAdapter(adapterD);
                }
            }

        }catch (Exception e){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; the holder class depends only on mType.
        if (mType == 1) {
            // A fresh horizontal layout manager per holder, since each nested RecyclerView needs
            // its own.
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(
                    mContext,
                    RecyclerView.HORIZONTAL,
                    false);
            return new LastNewsViewAdapter.ViewHolderNormal_Type_1(LayoutInflater.from(parent.getContext()), parent, layoutManager, sharedPool);
        }
        if (mType == 2) {
            // Flat items have no nested list, so neither a layout manager nor the shared pool is
            // used.
            return new LastNewsViewAdapter.ViewHolderItem_Type_2(LayoutInflater.from(parent.getContext()), parent);
        }
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                mContext,
                RecyclerView.HORIZONTAL,
                false);
        return new LastNewsViewAdapter.ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent, layoutManager, sharedPool);
    }
}
