/*
 * Gathers app-level helpers around the network layer. They report daily usage stats, log Firebase
 * Analytics selection events, run work off the main thread, check notification permission and
 * build content URLs for news, seasonal lists and similar items. Stats and background work run on
 * other threads and only afterwards touch preferences or post back to the main looper. The URL
 * builders hand off to _ApiHttpMethods for asynchronous delivery. The stats body, the logging
 * methods and the background-work helpers catch and discard their exceptions, so callers get no
 * error signal.
 */
package com.taldario.natural_remedies;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taldario.structs.DoInBackgroundDelegate;
import com.taldario.structs.HandlerCB;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class _ApiV2 {

    /**
     * Scheme for the files-backend URLs in getSesonList and getSimilar. Callers join it with
     * "://".
     */
    public static String httpPrefix(){
        return "https";
    }

    /**
     * App-wide notifications are checked first. On API 26 and later, the named channel must also
     * exist and must not be set to IMPORTANCE_NONE, and an empty or null channelId returns false.
     * Below API 26 there are no channels, so only the app-wide setting decides.
     */
    public static boolean isNotificationChannelEnabled(Context context, @Nullable String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return false;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * storeStatsBody makes a blocking HTTP call, so it is handed to the network I/O executor
     * instead of running on the caller's thread.
     */
    public static void StoreStats(SubApp context) {

        Executor executor = context.getExecutors().networkIO();
        executor.execute(() -> storeStatsBody(context));

    }

    // Sends the usage stats at most once per day
    private static void storeStatsBody(SubApp context) {

        // stats_date is written only after a successful response. A failed or thrown request
        // therefore leaves the old value, and a later call on the same day tries again. When
        // stats_date already equals today's formatted date, no request is made.
        try {

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String last_store_date = sharedPref.getString("stats_date", "");

            // The date is formatted in the device's default time zone, so the once-per-day window
            // resets at local midnight.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
            String date = df.format(new Date());

            if (!last_store_date.trim().equals(date)) {

                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("os", "android");
                formBody.add("language", Language.getInstance(context).getLanguage());

                Request request = new Request.Builder()
                        .url(_ApiHttpMethods.cdnServer + "stats-storer-proxy/" + "store")
                        .post(formBody.build())
                        .build();

                // try-with-resources closes the response in every case. The body is never read
                // because only the status decides whether the date is stored.
                try (Response response = FirebasePerfOkHttpClient.execute(_App.getInstance().http(context).newCall(request))) {

                if (response.isSuccessful()) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("stats_date", date);
                    editor.apply();
                }
                }

            }

        }
        catch (Exception e){
        }

    }

    /**
     * The shop prefix from _AppShared is prepended before truncation, so a long prefix leaves less
     * of url in the logged item name.
     */
    public static void LogEvent_Shop(Context context, String itemid, String url) {

        try {

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

            url = _AppShared.getInstance().shopFrom.concat(url);

            // Each value is cut to its first 100 characters. For example, a 130-character id keeps
            // characters 0 to 99.
            if (itemid.length() > 100)
                itemid = itemid.substring(0, 100);
            if (url.length() > 100)
                url = url.substring(0, 100);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemid);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, url);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "naturalRemediesShop");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        }
        catch (Exception e){
        }

    }

    /**
     * Logs SELECT_CONTENT with a title and content type from the caller. A null itemid or
     * itemtitle throws inside the try, so no event is sent.
     */
    public static void LogEvent_v2(Context context, String itemid, String itemtitle, String itemcontenttype) {

        try {

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

            if (itemid.length() > 100)
                itemid = itemid.substring(0, 100);
            if (itemtitle.length() > 100)
                itemtitle = itemtitle.substring(0, 100);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemid);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemtitle);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, itemcontenttype);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        }
        catch (Exception e){
        }

    }

    public static void LogEvent(Context context, String itemid, String conentType) {

        try {

            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            firebaseRemoteConfig.getBoolean("debug");

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

            // itemid is truncated to 100 characters and then used as both ITEM_ID and ITEM_NAME.
            if (itemid.length() > 100)
                itemid = itemid.substring(0, 100);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemid);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemid);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, conentType);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        }
        catch (Exception e){
        }

    }

    /**
     * Runs delegate.workerThread() on a new thread and passes its return value to
     * delegate.uiThread() on the main looper. If workerThread throws, uiThread is never called and
     * the error is dropped.
     */
    public static void DoInBackground(DoInBackgroundDelegate delegate) {

        try {
            Thread thread = new Thread(() -> workerThreadBody(delegate));
            thread.start();
        } catch (Exception e) {
        }

    }

    private static void workerThreadBody(DoInBackgroundDelegate delegate)
    {
        try {
            Object body = delegate.workerThread();
            // The worker's result is captured before posting, so uiThread runs on the main thread
            // only after workerThread has returned.
            new Handler(Looper.getMainLooper()).post(() -> uiThreadBody(delegate, body));
        }catch (Exception e){}
    }

    private static void uiThreadBody(DoInBackgroundDelegate delegate, Object ret)
    {
        try {
            delegate.uiThread(ret);
        }catch (Exception e){}
    }

    /**
     * Only two slug values send a request. A blank slug (after trimming) fetches the home feed
     * with delivery on the network thread via genericGetBack. "vitaSana" fetches the healthy_life
     * feed with delivery on the main thread via genericGet. Any other slug sends nothing, and the
     * handler is never called.
     */
    public static void getLastNews(Context context, String slug, HandlerCB handler) {

        if (slug.trim().equals(""))
            _ApiHttpMethods.genericGetBack(context, "https://news-backend.example/s1-api/natural-remedies-api/news/" + "home" + "/" + Language.getInstance(context).getLanguage(), handler);

        if (slug.trim().equals("vitaSana"))
            _ApiHttpMethods.genericGet(context, "https://news-backend.example/s1-api/natural-remedies-api/news/" + "healthy_life" + "/" + Language.getInstance(context).getLanguage(), handler);


    }

    public static void getSesonList(Context context, String month, HandlerCB handler) {

        String url = httpPrefix()
                .concat("://files-backend.example/natural-remedies-db/season/").concat(month).concat("/")
                .concat(Language.getInstance(context).getLanguage());

        _ApiHttpMethods.genericGet(context, url, handler);

    }

    public static void getSimilar(Context context, String cat, String itemid, HandlerCB handler) {

        // Slashes in itemid become "$", so the id stays a single path segment. For example, cat
        // "herbs" and itemid "mint/leaf" give .../similar/herbs/mint$leaf.json.
        String url = httpPrefix()
                .concat("://files-backend.example/app_data_content/natural_remedies/data/similar/").concat(cat)
                .concat("/").concat(itemid.replace("/", "$")).concat(".json");

        _ApiHttpMethods.genericGet(context, url, handler);

    }
}
