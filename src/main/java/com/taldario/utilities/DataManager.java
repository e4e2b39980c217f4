/*
 * Fetches a URL with an asynchronous GET on the shared HTTP client and posts the outcome to the
 * main thread, so the HandlerCB callback can touch views.
 */
package com.taldario.utilities;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.taldario.appstart.NetworkManager;
import com.taldario.structs.HandlerCB;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET of a data file with the shared HTTP client.
 */
public class DataManager {

    /**
     * The handler runs on the main thread with (true, body) for a successful reply and
     * (false, "") otherwise.
     */
    public static void get(String url, HandlerCB handler) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).build();
        NetworkManager.Shared.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> handler.cb(false, ""));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body = null;
                try {
                    // A non-2xx status, a missing body or a failure while reading leaves body
                    // null, which becomes the (false, "") callback.
                    if (response.isSuccessful() && response.body() != null) body = response.body().string();
                } catch (Exception ignored) {
                } finally {
                    // Closing in finally releases the connection whether or not the body was read.
                    response.close();
                }
                // Copied into a final local because the lambda posted below can only capture
                // effectively final values.
                final String result = body;
                main.post(() -> {
                    if (result != null) handler.cb(true, result);
                    else handler.cb(false, "");
                });
            }
        });
    }
}
