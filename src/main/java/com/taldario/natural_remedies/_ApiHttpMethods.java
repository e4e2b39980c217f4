/*
 * Static helpers turn an action path or a full URL into an OkHttp Request and enqueue it
 * asynchronously on the client from _App, wrapped by FirebasePerfOkHttpClient. Each result reaches
 * a HandlerCB as (success, body text), and the text is empty whenever success is false. get and
 * post prefix the action with getServer(), while the generic methods take a complete URL. doReq
 * and doPut deliver on the main thread through runOnUiThread, whereas doBackReq and genericGetBack
 * call the handler directly on OkHttp's callback thread.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.taldario.structs.HandlerCB;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class _ApiHttpMethods {

    public static final String cdnServer = "https://app-backend.example/";

    public static final String cdnServerHttp = "http://app-backend.example/";

    public static String getServer(){

        return cdnServer;
    }

    public static void get(Context context,  String action, HandlerCB handler) {
        String url = getServer() + action;

        Request request = new Request.Builder()
                .url(url)
                .build();

        doReq(context, request, handler);

    }

    /**
     * postData is built here, so the fields the caller added are sent as a urlencoded form body.
     */
    public static void post(Context context, String action, FormBody.Builder postData, HandlerCB handler) {
        String url = getServer() + action;

        FormBody body = postData.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        doReq(context, request, handler);
    }

    /**
     * Sends a Request that the caller built, unchanged, for methods or headers that the other
     * helpers do not set.
     */
    public static void genericRequest(Context context, Request request, HandlerCB handler) {

        doReq(context, request, handler);

    }

    public static void genericGet(Context context, String url, HandlerCB handler) {

        Request request = new Request.Builder()
                .url(url)
                .build();

        doReq(context, request, handler);

    }

    public static void genericGetBack(Context context, String url, HandlerCB handler) {

        Request request = new Request.Builder()
                .url(url)
                .build();

        doBackReq(context, request, handler);

    }

    // Delivers the result on the network thread instead of the UI thread
    public static void doBackReq(Context context, Request request, HandlerCB handler) {

        // The handler runs on OkHttp's callback thread, so a handler that updates views has to
        // post to the main thread itself. Any exception the handler throws is swallowed.
        FirebasePerfOkHttpClient.enqueue(_App.getInstance().http(context).newCall(request), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();

                try {
                    handler.cb(false, "");
                } catch (Exception e2) {
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) {

                 if (!response.isSuccessful()) {

                     // Closing the response releases the unread body's connection before false is
                     // reported.
                     response.close();
                     try {
                         handler.cb(false, "");
                     } catch (Exception e2) {
                     }

                } else{
                    try {
                        final String respStr = response.body().string();

                        try {
                            handler.cb(true, respStr);
                        } catch (Exception e2) {
                        }

                    } catch (Exception e) {
                        try {
                            handler.cb(false, "");
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        });

    }

    public static void genericJsonPost(Context context, String json_data, String url, HandlerCB handler) {

        // The charset in this media type controls how the json_data string is encoded to bytes by
        // RequestBody.create.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json_data);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        doReq(context, request, handler);

    }

    public static void genericPost(Context context, FormBody.Builder fb, String url, HandlerCB handler) {

        FormBody body = fb.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        doReq(context, request, handler);
    }

    /**
     * Main-thread delivery path used by get, post and every generic helper except genericGetBack.
     * _ApiHttpMethods$1 reads the body and posts the result.
     */
    public static void doReq(Context context, Request request, HandlerCB handler) {

        FirebasePerfOkHttpClient.enqueue(_App.getInstance().http(context).newCall(request), new _ApiHttpMethods$1(handler));

    }

    /**
     * The json parameter is used as the request URL and item as the PUT body. Results come back on
     * the main thread through _ApiHttpMethods$3.
     */
    public static void doPut(Context context, String json, RequestBody item, HandlerCB handler) {

        Request request = new Request.Builder()
                .url(json)
                .put(item)
                .build();

        FirebasePerfOkHttpClient.enqueue(_App.getInstance().http(context).newCall(request), new _ApiHttpMethods$3(handler));

    }

    /**
     * A new main-looper Handler is created on each call, and the runnable is queued rather than
     * run inline. It therefore runs later even when the caller is already on the main thread. A
     * failure to post is ignored.
     */
    public static void runOnUiThread(Runnable runnable)
    {
        try {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(runnable);
        }catch (Exception e){}
    }
}
