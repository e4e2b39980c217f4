package com.taldario.utilities;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.taldario.natural_remedies._App;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends DataRequests with the shared HTTP client and hands each reply to its delegate on the UI
 * thread of the activity given at construction.
 */
public class DownloadData {

    public Activity main;

    public DownloadData(Activity main) {
        this.main = main;
    }

    /**
     * Key and value joined with no separators, for example {a=1, b=2} gives "a1b2", in the map's
     * iteration order (the same key FastCacheManager builds).
     */
    public String get_req_as_string(Map<String, String> post_parameter) {
        String compiled = "";
        Iterator it = post_parameter.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            compiled += pairs.getKey() + "" + pairs.getValue();
        }
        return compiled;
    }

    /**
     * A "POST" sends post_parameter as a form; otherwise they go in the query string. The reply
     * sets response_code and data; a failed call leaves response_code at 0. A null delegate
     * sends without a callback.
     */
    public void get_data(final DataRequest request, final dataRequestProtocol delegate) {
        Request httprequest;
        try {
            if (request.type.trim().equals("POST")) {
                FormBody.Builder formBody = new FormBody.Builder();
                for (String key : request.post_parameter.keySet()) {
                    formBody.add(key, request.post_parameter.get(key));
                }
                httprequest = new Request.Builder().url(request.url).post(formBody.build()).build();
            } else {
                HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
                for (String key : request.post_parameter.keySet()) {
                    url.addQueryParameter(key, request.post_parameter.get(key));
                }
                httprequest = new Request.Builder().url(url.build()).build();
            }
        } catch (Exception e) {
            deliver(request, delegate);
            return;
        }

        _App.getInstance().http(main).newCall(httprequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(request, delegate);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    request.response_code = response.code();
                    request.data = response.body() != null ? response.body().string() : "";
                } catch (Exception ignored) {
                    request.response_code = 0;
                }
                deliver(request, delegate);
            }
        });
    }

    private void deliver(final DataRequest request, final dataRequestProtocol delegate) {
        if (delegate == null) return;
        main.runOnUiThread(() -> {
            try {
                delegate.get_data(request);
            } catch (Exception ignored) {
            }
        });
    }
}
