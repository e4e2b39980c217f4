/*
 * Handles the reply to the smart-filter request sent by GetSectionFilterNow, which arrives on an
 * OkHttp callback thread, and moves every view and filter change onto the main thread. A
 * successful body fills the fragment's SectionFilter with each trimmed string from its "data"
 * array. A failure, a non-2xx code or a parse error still hides the loading panel and calls
 * applySearch, so the list appears with whatever filter is already present.
 */
package com.taldario.natural_remedies;

import android.view.View;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class Fragment_Item_V2_SingleList$1 implements Callback {
    final Fragment_Item_V2_SingleList fragment;

    public Fragment_Item_V2_SingleList$1(Fragment_Item_V2_SingleList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call active_call, @NonNull IOException e) { Fragment_Item_V2_SingleList.postOnUiThread(fragment, () -> {
        try {
            fragment.loading_panel.setVisibility(View.GONE);
        } catch (Exception ignored) {}
        fragment.applySearch();
    }); }

    @Override
    public void onResponse(@NonNull Call active_call, @NonNull Response response) {
        try {
            // Unsuccessful responses are handled like a failed call.
            if(response.isSuccessful()) {
                // The body is read here, off the main thread, before the finally block closes the
                // response.
                String searchableString = response.body().string();
                Fragment_Item_V2_SingleList.postOnUiThread(fragment, () -> {
                    try {
                        fragment.loading_panel.setVisibility(View.GONE);
                        // Because the filter is cleared first, a reply whose JSON lacks "data"
                        // leaves it empty, and applySearch then shows every item.
                        fragment.SectionFilter.clear();
                        JSONObject jObject = new JSONObject(searchableString);
                        if (jObject.has("data")) {
                            JSONArray jSubArraytemp = new JSONArray(jObject.getString("data"));
                            for (int k = 0; k < jSubArraytemp.length(); k++) {
                                String indValue = jSubArraytemp.getString(k);
                                // Each value is stored as a key mapped to true; later code checks
                                // only whether the key exists, so duplicate values collapse into
                                // one entry.
                                fragment.SectionFilter.put(indValue.trim(), true);
                            }
                        }
                    } catch (Exception ignored) {}
                    fragment.applySearch();
                });
            } else {
                onFailure(active_call, new IOException("Unexpected code " + response.code()));
            }
        } catch (Exception e) {
            onFailure(active_call, new IOException(e));
        } finally {
            response.close();
        }
    }
}
