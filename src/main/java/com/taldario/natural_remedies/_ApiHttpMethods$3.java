/*
 * Serves as the callback for PUT requests sent by doPut and delivers results to a HandlerCB on the
 * main thread, in the same way as the doReq callback. A 2xx response gives true with the body
 * text. A network failure, a non-2xx status or a body read error gives false with an empty string,
 * and handler exceptions are swallowed.
 */
package com.taldario.natural_remedies;

import androidx.annotation.NonNull;

import com.taldario.structs.HandlerCB;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class _ApiHttpMethods$3 implements Callback {
    final HandlerCB handler;

    public _ApiHttpMethods$3(HandlerCB handlercb) {
        handler = handlercb;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();

        _ApiHttpMethods.runOnUiThread(() -> {
            try {
                handler.cb(Boolean.valueOf(false), "");
            } catch (Exception exception) { }
        });

    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull final Response response) {

        if (!response.isSuccessful()) {
            // The body is never read here, so closing the response releases the connection it
            // holds.
            response.close();

            _ApiHttpMethods.runOnUiThread(() -> {
                try {
                    handler.cb(Boolean.valueOf(false), "");
                } catch (Exception exception) { }
            });

        } else {
            try {
                // If body() is null or reading it throws, the catch below reports false instead of
                // true.
                final String respStr = response.body().string();

                _ApiHttpMethods.runOnUiThread(() -> {
                    try {
                        handler.cb(Boolean.valueOf(true), respStr);
                    } catch (Exception exception) { }
                });
            }catch (Exception e) {
                _ApiHttpMethods.runOnUiThread(() -> {
                    try {
                        handler.cb(Boolean.valueOf(false), "");
                    } catch (Exception exception) { }
                });
            }
        }
    }
}
