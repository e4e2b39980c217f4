/*
 * Loads the science section for the current language and hands it to a LastNewsViewAdapter.
 * onCreateView sets up the list and calls initialize, which fetches once the _MainTemplate flags
 * allow. The reply is parsed with Gson into LastNewsV2StructMain, and its list becomes the
 * adapter's data.
 */
package com.taldario.natural_remedies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.taldario.natural_remedies.databinding.FragmentScienzaBinding;
import com.taldario.structs.LastNewsV2StructMain;

/**
 * Science articles ("scienza"): the same grouped list as LastScienceItem, inside MainActivity.
 */
public class Fragment_Scienza extends _MainTemplate {
    FragmentScienzaBinding binding;
    LastNewsViewAdapter adapter;

    @Override
    public void initialize() {
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            getData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        on_create_view();
        binding = FragmentScienzaBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        adapter = new LastNewsViewAdapter(mContext, 1);
        binding.listview.setLayoutManager(new LinearLayoutManager(mContext));
        binding.listview.setAdapter(adapter);
        _ApiV2.LogEvent(mContext, "scienzaHomeView", "appView");
        initialize();
        return view;
    }

    public void getData() {
        // httpPrefix supplies the scheme, and the file is the language's all-items file, for
        // example it-all.json.
        String finalUrl = _ApiV2.httpPrefix() +
                "://static.app.example/app.data.packaged/natural_remedies/science_section/" + Language.getInstance(mContext).getLanguage() + "-all.json";
        _ApiHttpMethods.genericGet(mContext, finalUrl, (success, result) -> onScienzaResult(success, result));
    }

    private void onScienzaResult(Boolean success, String result) {
        // Nothing happens on a failed request or when the view was destroyed before the reply
        // arrived.
        if (!success || binding == null) return;
        try {
            LastNewsV2StructMain obj = new Gson().fromJson(result, LastNewsV2StructMain.class);
            // The adapter's data is replaced outright, so notifyDataSetChanged is needed to redraw
            // every row.
            adapter.dataObj = obj.list;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The result check above relies on this null to drop late replies.
        binding = null;
    }
}
