/*
 * Receives the outcome of an enqueued OkHttp call and passes it to a HandlerCB on the main thread
 * as a Boolean flag plus the response text. A success passes true with the full body string. A
 * network failure, a non-2xx status or an error while reading the body each pass false with an
 * empty string. Exceptions thrown by the handler are swallowed inside the posted runnable.
 */
package com.taldario.natural_remedies;

import androidx.annotation.NonNull;

import com.taldario.structs.HandlerCB;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class _ApiHttpMethods$1 implements Callback {
    final HandlerCB handler;

    public _ApiHttpMethods$1(HandlerCB handlercb) {
        handler = handlercb;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        _ApiHttpMethods.runOnUiThread(() -> {
            try {
                handler.cb(Boolean.FALSE, "");
            } catch (Exception e2) {
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull final Response response) {

        if (!response.isSuccessful()) {
            // The body is not read on this path, so closing the response here releases its
            // connection before reporting false.
            response.close();
            _ApiHttpMethods.runOnUiThread(() -> {
                try {
                    handler.cb(Boolean.FALSE, "");
                } catch (Exception e2) {
                }
            });
        } else{
            try {
                // The body is read on the OkHttp callback thread before posting, so the main
                // thread only receives the finished string.
                final String respStr = response.body().string();
                _ApiHttpMethods.runOnUiThread(() -> {
                    try {
                        handler.cb(Boolean.TRUE, respStr);
                    } catch (Exception e2) {
                    }
                });
            } catch (Exception e) {
                _ApiHttpMethods.runOnUiThread(() -> {
                    try {
                        handler.cb(Boolean.FALSE, "");
                    } catch (Exception e2) {
                    }
                });
            }
        }
    }
}
