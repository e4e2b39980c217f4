/*
 * Shows a list of apps fetched as JSON. onCreateView inflates the binding, attaches ContentAdapter
 * and calls initialize, which starts getData once the _MainTemplate flags allow. The reply fills
 * list, the one collection the adapter reads through its parent_class reference, and then redraws
 * the rows. Each row shows the title, desc and icon fields and opens its link field with whatever
 * app handles the view intent.
 */
package com.taldario.natural_remedies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.common.AppGlobalConfigEdge;
import com.taldario.natural_remedies.databinding.FragmentOurappBinding;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The maker's other apps ("our_app", side menu): a list read from
 * our-apps-{language}.json; a row opens its store link.
 */
public class Fragment_OurAp extends _MainTemplate {
    FragmentOurappBinding binding;
    ContentAdapter adapter;
    public ArrayList<JSONObject> list = new ArrayList<>();

    @Override
    public void initialize() {
        // getData runs only when both ready flags are set and has_initialized is not; setting
        // has_initialized here turns later calls into no-ops.
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            getData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        on_create_view();
        binding = FragmentOurappBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        adapter = new ContentAdapter(this);
        binding.listview.setLayoutManager(new LinearLayoutManager(mContext));
        binding.listview.setAdapter(adapter);
        _ApiV2.LogEvent(mContext, "ourApp", "appView");
        initialize();
        return view;
    }

    public void getData() {
        // The file name follows the language code: for example, language it reads our-apps-it.json
        // from the folder of the current environment.
        String url = "https://cdn.example/cdn-app-data-content/" + AppGlobalConfigEdge.Shared.getEnv() + "/our-apps-" + Language.getInstance(mContext).getLanguage() + ".json";
        _ApiHttpMethods.genericGet(mContext, url, (success, result) -> onOurAppsResult(success, result));
    }

    private void onOurAppsResult(Boolean success, String result) {
        // A failed request, or a reply that arrives after onDestroyView has cleared binding,
        // leaves the list untouched.
        if (!success || binding == null) return;
        try {
            // The reply must be an object with a data array; if it isn't, the exception is thrown
            // before list.clear, so the old rows stay.
            JSONArray data = new JSONObject(result).getJSONArray("data");
            list.clear();
            for (int i = 0; i < data.length(); i++) list.add(data.getJSONObject(i));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public static class ContentAdapter extends RecyclerView.Adapter<ViewHolderNormal> {
        public Fragment_OurAp parent_class;

        public ContentAdapter(Fragment_OurAp parent_class) {
            this.parent_class = parent_class;
        }

        @NonNull
        @Override
        public ViewHolderNormal onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderNormal cell, int position) {
            // optString gives an empty string for a missing key, so a row with no title or desc
            // shows blank text instead of failing.
            JSONObject app = parent_class.list.get(position);
            cell.title.setText(app.optString("title"));
            cell.sub_title.setText(app.optString("desc"));
            try {
                Glide.with(cell.image.getContext()).load(app.optString("icon")).centerCrop().into(cell.image);
            } catch (Exception e) {
            }
            // The listener captures this row's JSON object. If no app can handle the link, the
            // exception from startActivity is swallowed.
            cell.itemView.setOnClickListener(v -> {
                try {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.optString("link"))));
                } catch (Exception e) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the fragment's list, so each change to that list needs
            // a notify before the next layout pass.
            return parent_class.list.size();
        }
    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView sub_title;
        public ImageView image;

        public ViewHolderNormal(@NonNull LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.rimedi_wrapper, container, false));
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            sub_title = itemView.findViewById(R.id.sub_title);
        }
    }
}
