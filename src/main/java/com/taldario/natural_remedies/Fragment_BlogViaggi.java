/*
 * Shows a two-column grid of healthy-tip entries over a background image, inside a _MainTemplate
 * fragment. Once both template flags are set, initialize builds the adapter and grid a single time
 * and posts a form request with the language and a fixed list type. The JSON reply is parsed on
 * the main thread into the list the adapter holds by reference, and then the grid is refreshed.
 * Tapping a cell builds a message listing every non-spacer entry plus the tapped index, and the
 * detail view opens after the interstitial step.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.natural_remedies.common.Utility;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.HealthyTips_Struct;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_BlogViaggi extends _MainTemplate {

    /* Variables */
    private RecyclerView listview                                               = null;
    public ContentAdapter adapter                                               = null;
    private GridLayoutManager manager                                           = null;
    /**
     * Shared with ContentAdapter by reference. parseResponse refills this same instance, so
     * notifyDataSetChanged is enough to show new rows.
     */
    public ArrayList<HealthyTips_Struct> list                                   = new ArrayList<>();
    private ImageView BgImage                                                   = null;
    AdManager_InsideActivity mAdManager_InsideActivity;
    /* Override methods */

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the inflated view, so it is created here after onCreateView has returned it.
        mAdManager_InsideActivity = new AdManager_InsideActivity(mActivity, getViewLifecycleOwner(), view, "blog");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the banner on a configuration change. Any exception, including a null ad manager
        // before onViewCreated, is ignored.
        try{ mAdManager_InsideActivity.adManager.reloadAd(); }catch(Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize is an override, so the template can call it too. It only proceeds when both
        // template flags are set.
        on_create_view();
        // Reuses the fragment_calendar layout. LoadView needs view assigned before it runs.
        view = inflater.inflate(R.layout.fragment_calendar, container, false);

        LoadView();
        _ApiV2.LogEvent(mContext,"blogViaggi", "appView");
        initialize();
        return view;
    }

    public void LoadView(){
        this.BgImage    = (ImageView) view.findViewById(R.id.BgImage);
        this.listview = (RecyclerView) view.findViewById(R.id.listview);
    }

    public void InitializeView(){

        // The background image URL ends with a size suffix from Utility.getImageAppType for
        // "medium".
        String uri = "https://s3-eu-west-1.amazonaws.com/app.natural.remedies/various/healthy_tips_2018/sea.jpg_"+Utility.getImageAppType(mContext, "medium")+".jpg";
        try {
            Glide.with(BgImage.getContext())
                    .load(uri)
                    .centerCrop()
                    .into(BgImage);
        }catch(Exception ignore){}

        this.adapter = new ContentAdapter(getContext(), this.list);
        listview.setHasFixedSize(true);
        listview.setAdapter(this.adapter);

        manager = new GridLayoutManager(this.getContext(), 2);
        listview.setLayoutManager(manager);
        // Type 1 rows take the full width of both columns, and every other row takes one cell.
        // Since getItemViewType returns 2 for every position, each entry takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                    if(adapter.getItemViewType(position)==1){
                        return manager.getSpanCount();
                    }
                return 1;
            }
        });
        // The adapter must exist before the request, because parseResponse calls
        // adapter.notifyDataSetChanged.
        GetDataNow();
    }

    @Override
    public void initialize(){
        // Runs InitializeView at most once, and only after both template flags are set. Later
        // calls do nothing.
        if(has_main_class_initialized&&has_view_initialized) {
            if(!has_initialized) {
                has_initialized = true;
                InitializeView();
            }
        }
    }

    public void GetDataNow(){
        // OkHttp calls back on a worker thread, so this handler moves parsing to the main thread.
        Handler main = new Handler(mContext.getMainLooper());
        FormBody formBody = new FormBody.Builder()
                .add("language", Language.getInstance(getContext()).getLanguage())
                .add("type", "healthy_tips_summer_2018").build();
        Request request = new Request.Builder().url("https://cdn.studio-host.example/GetHealthyTipsList").post(formBody).build();
        Call call = _App.getInstance().http(mContext).newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) { e.printStackTrace(); }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                // try-with-resources closes the response after the body is read. Non-2xx replies
                // and read errors are dropped, and the list stays as it was.
                try (Response ignored = response) {
                    response.body();

                    if(response.isSuccessful()){
                        final String myResponse = response.body().string();
                        main.post(() -> parseResponse(myResponse));
                    }
                } catch (Exception exception) {}
            }

            private void parseResponse(String myResponse){
                try{
                        JSONObject jsonObject = new JSONObject(myResponse);
                        // The list is replaced only when a "data" key is present. Otherwise the
                        // old rows stay.
                        if (jsonObject.has("data")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is passed to HealthyTips_Struct as a string. If a
                                // failure happens midway, the rows added so far are kept.
                                list.add(new HealthyTips_Struct(jsonArray.getString(i)));
                            }
                        }
                } catch (Exception exception) {}
                // Runs even when parsing failed, so the grid always matches the list's current
                // contents.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the fragment's list to grid cells and turns a tap into a detail-view launch through
     * the fragment's open_activity.
     */
    public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context = null;
        public ArrayList<HealthyTips_Struct> list;

        public ContentAdapter(Context context, ArrayList<HealthyTips_Struct> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 gives a spacer, type 2 an open cell with a title, and any other type a normal
            // day cell.
            if (viewType == 1) {
                return new ViewHolderSpacer(LayoutInflater.from(parent.getContext()), parent, this);
            } else if (viewType == 2) {
                return new ViewHolderNormalOpen(LayoutInflater.from(parent.getContext()), parent, this);
            } else {
                return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent, this);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Only type 2 cells are bound. The other types get no data here.
            if (getItemViewType(position) == 2) {
                ViewHolderNormalOpen view = (ViewHolderNormalOpen) holder;
                view.titolo.setText(list.get(position).subtitle);
                // The holder is passed instead of the position, so the click reads the adapter
                // position at tap time.
                view.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        private void onItemClick(RecyclerView.ViewHolder holder, View view) {
            try {
                // open is the tapped entry's index among the non-spacer entries. For example, with
                // [A, spacer, B], tapping B gives the array [A, B] and open 1. If several entries
                // share the tapped rif, the last match wins.
                int open=0;
                ArrayList<DataMessageStructList> array = new ArrayList<DataMessageStructList>();
                for(int i=0;i<this.list.size();i++){
                    if(!this.list.get(i).type.equals("spacer")){
                        array.add(new DataMessageStructList(this.list.get(i).rif, "healthy_tips",  this.list.get(i).l, this.list.get(i).subtitle));
                        // getBindingAdapterPosition returns -1 when the holder is no longer bound.
                        // list.get then throws, and the catch drops the tap.
                        if(this.list.get(i).rif.trim().equals(this.list.get(holder.getBindingAdapterPosition()).rif.trim())){
                            open = array.size()-1;
                        }
                    }
                }

                DataMessageStruct messageStruct = new DataMessageStruct();
                // Every value is stored as a string, and open carries the index computed above.
                messageStruct.data_map.put("back", "true");
                messageStruct.data_map.put("open", String.valueOf(open));
                messageStruct.data_map.put("type", "detailview");
                messageStruct.data_map.put("hide_bg", "true");

                // The detail screen opens from the interstitial helper's callback, not directly
                // here.
                Interstitial.getInstance().TriggerNewView(mActivity, false, false, () -> openDetailView(array, messageStruct));
            } catch (Exception ee) { }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports type 2, so onCreateViewHolder builds a ViewHolderNormalOpen
            // for each item.
            return 2;
        }

        private void openDetailView(ArrayList list, DataMessageStruct messageStruct) {
            try {
                open_activity(list, messageStruct);
            } catch (Exception e) {}
        }

    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public TextView day;

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup container, ContentAdapter content_adapter) {
            super(inflater.inflate(R.layout.item_calendar_normal_cell, container, false));
            this.day = (TextView) itemView.findViewById(R.id.day);
            try {
                // The font is loaded from assets each time a holder is created. If loading fails,
                // the default typeface stays.
                Typeface custom_font = Typeface.createFromAsset(itemView.getContext().getAssets(),  "fonts/LondonBetween.ttf");
                day.setTypeface(custom_font);
            }catch(Exception e){ }
        }
    }

    public static class ViewHolderNormalOpen extends RecyclerView.ViewHolder {
        public TextView titolo;

        public ViewHolderNormalOpen(LayoutInflater inflater, ViewGroup container, ContentAdapter content_adapter) {
            super(inflater.inflate(R.layout.item_calendar_open_cell, container, false));
            this.titolo = (TextView) itemView.findViewById(R.id.titolo);
            try {
                // Same font loading as the normal cell. If it fails, the title keeps the default
                // typeface.
                Typeface custom_font = Typeface.createFromAsset(itemView.getContext().getAssets(),  "fonts/LondonBetween.ttf");
                titolo.setTypeface(custom_font);
            }catch(Exception e){ }
        }
    }

    /**
     * Holds only the inflated spacer layout, and nothing is bound to it.
     */
    public static class ViewHolderSpacer extends RecyclerView.ViewHolder {
        public ViewHolderSpacer(LayoutInflater inflater, ViewGroup container, ContentAdapter content_adapter) {
            super(inflater.inflate(R.layout.problemi_singola_cella_spacer, container, false));
        }
    }

}
