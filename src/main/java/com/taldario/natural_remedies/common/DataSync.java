/*
 * Keeps the offline-content cache and the subscription gate that controls it. getSubscripionInfo
 * fetches the subscription status once, and processSubscriptionInfo stores its expiry in default
 * SharedPreferences. getSubscripionInfoFromPreferences turns that expiry back into 0, 1 or -1, and
 * offlineAllowed combines it with the test flag and the premium flag. sync_home_data and
 * sync_last_news download JSON into sync.dat and sync_last_news.dat when last_mod says the copy is
 * old enough, and sync/syncEnqueue schedule a unique background job. offline_data, read and
 * read_premium serve those files back only while offlineAllowed holds, though read can skip that
 * check. Every path here is the app files-directory path with the name appended directly, so all
 * methods must build names the same way to reach the same file.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.taldario.configuration.AppConfiguration;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies._App;
import com.taldario.structs.DataSyncStruct;
import com.taldario.workers.SyncOfflineData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DataSync {

    private static final String TAG = "DataSync";

    /**
     * Parses a subscription status response and stores expireThe under the key that
     * getSubscripionInfoFromPreferences reads, but only when status_code is 1. A failed request,
     * unparsable JSON or a missing field throws inside the try and leaves the stored value as it
     * was.
     */
    public static void processSubscriptionInfo(final Context mContext,final Boolean success, final String response){
        try {
            if(success){
                Gson gson = new Gson();
                DataSyncCheckSub mSub = gson.fromJson(response,DataSyncCheckSub.class);
                if(mSub.status_code==1){
                    SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                    prefEditor.putInt("@dataSync/sub/expireThe",mSub.expireThe);
                    // apply() updates the in-memory preferences at once and persists in the
                    // background, so a read right after already sees the new expiry.
                    prefEditor.apply();
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Requests the status JSON at most once while the shared getSubscripionInfoChecked flag stays
     * set. An empty orderId does nothing, and a null one throws and is swallowed.
     */
    public static void getSubscripionInfo(final Context mContext, final String orderId){
        try {
            if(!orderId.isEmpty()&& !CommonData.getInstance().getSubscripionInfoChecked) {
                // The flag is raised before the request is sent, so a failed request is not
                // retried by later calls while the flag remains set.
                CommonData.getInstance().getSubscripionInfoChecked=true;
                String url = _ApiV2.httpPrefix().concat("://static.remedies-app.example/app_api_content/google-play/example-developer/subscription/{TOKEN}/status.json");
                // The order id becomes a path segment of the status URL in place of the {TOKEN}
                // placeholder.
                String finalURL = url.replace("{TOKEN}",orderId);
                _ApiHttpMethods.genericGet(mContext,finalURL,(success, response) -> processSubscriptionInfo(mContext,success,response));
            }
        }catch (Exception ignored){}
    }

    /**
     * Maps the stored expiry, in seconds since the epoch, to three states: 0 when nothing was ever
     * stored, 1 while it is not yet past, and -1 once expired. Example: stored 1000 at now 999
     * gives 1, at now 1000 still gives 1, and at now 1001 gives -1.
     */
    public static int getSubscripionInfoFromPreferences(final Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int subExpire = prefs.getInt("@dataSync/sub/expireThe",-1);
        // Current time in whole seconds, the unit expireThe is compared in.
        int checkQuick = (int) Math.floor(System.currentTimeMillis()/1000);
        if(subExpire==-1) return 0;
        return subExpire >= checkQuick? 1 : -1;
    }

    /**
     * Deletes one cache file by name; a missing file is ignored.
     */
    public static void invalidate(final Context mContext, final String fName){
        try {
            File gFile = new File(mContext.getFilesDir().getPath().concat(fName));
            if (gFile.exists()) gFile.delete();
        }catch (Exception ignored){}
    }

    /**
     * Removes both synced content files and the two starred files, so later reads of these names
     * find nothing until they are written again.
     */
    public static void invalidateAll(final Context mContext){
        try {
            invalidate(mContext,"sync_last_news.dat");
            invalidate(mContext,"sync.dat");
            invalidate(mContext,"starred_offline_data.dat");
            invalidate(mContext,"starred.dat");
        }catch (Exception ignored){}
    }

    /**
     * Returns the file's age in whole minutes, rounded down, or -1 if it is missing or its date
     * cannot be read. Example: a file modified 150 s ago gives 2 minutes, and anything younger
     * than 60 s gives 0.
     */
    public static int last_mod(final Context mContext,final String fName){
        try {
            File gFile = new File(mContext.getFilesDir().getPath().concat(fName));
            if (gFile.exists()) {
                Date gLm = new Date(gFile.lastModified());
                long diff = System.currentTimeMillis() - gLm.getTime();
                int diffSeconds = (int) Math.floor(diff / 1000.0);
                int diffMinutes =(int) Math.floor(diffSeconds / 60.0);
                return  diffMinutes;
            }
        }catch (Exception ignored){}
        return -1;
    }

    /**
     * Offline content is allowed when the test override is on, the user is premium, or the stored
     * subscription is active (state 1). An expired subscription (-1) or an unknown one (0) denies
     * it.
     */
    public static Boolean offlineAllowed(final Context mContext){
        //For testing purposes
        if(AppConfiguration.Shared.getTestOffline()) return true;

        if(CommonData.getInstance().isPremium()) return true;
        if(getSubscripionInfoFromPreferences(mContext)==1) return true;
        else return false;
    }

    /**
     * Returns cached content as a string, or null when offline use is not allowed or nothing
     * matches. homeNews and healthyLifeNews are lists re-serialized from sync.dat only. A post is
     * looked up by a rif of the form "type:rif" in sync.dat, then in the starred cache file, then
     * in sync_last_news.dat, and the first match is Base64-decoded to UTF-8 text. An exception in
     * any file, such as bad JSON or a rif with no colon, ends the whole lookup with null without
     * trying the later files.
     */
    public static String offline_data(final Context mContext,final String type,final String rif){
        try {
            if(!offlineAllowed(mContext)) return null;
            //Load from app base
            File gFile = new File(mContext.getFilesDir().getPath().concat("sync.dat"));
            if (gFile.exists()) {
                BufferedSource source = Okio.buffer(FileSystem.SYSTEM.source(gFile));
                String gData = source.readUtf8();
                source.close();
                Gson gson = new Gson();
                DataSyncStruct gDataStruct = gson.fromJson(gData,DataSyncStruct.class);
                if(type.trim().equals("homeNews")){
                    return  gson.toJson(gDataStruct.homeNews);
                }else if(type.trim().equals("healthyLifeNews")){
                    return  gson.toJson(gDataStruct.healthyLifeNews);
                }else if(type.trim().equals("post")){
                    // Example: rif "remedy:42" splits into "remedy" and "42", which must equal an
                    // entry's trimmed rif.type and rif.rif; the requested rif itself is not
                    // trimmed.
                    String[] rifChunks = rif.split(":");
                    for(int i=0;i<gDataStruct.posts_data.size();i++){
                        if(gDataStruct.posts_data.get(i).rif.type.trim().equals(rifChunks[0]) && gDataStruct.posts_data.get(i).rif.rif.trim().equals(rifChunks[1])){
                            // Entries store the post body Base64-encoded; flag 0 is
                            // Base64.DEFAULT.
                            byte[] decoded_base64_bytes = Base64.decode(gDataStruct.posts_data.get(i).data,0);
                            return new String(decoded_base64_bytes,"UTF-8");
                        }
                    }
                }
            }
            //Load from user bookmark
            File gFileUser = new File(mContext.getFilesDir().getPath().concat(StarredUtility.get_full_cache_key()));
            // The starred cache is read only for posts, and only after sync.dat had no match.
            if (gFileUser.exists()) {
                BufferedSource source = Okio.buffer(FileSystem.SYSTEM.source(gFileUser));
                String gData = source.readUtf8();
                source.close();
                Gson gson = new Gson();
                DataSyncStruct gDataStruct = gson.fromJson(gData,DataSyncStruct.class);
                if(type.trim().equals("post")){
                    String[] rifChunks = rif.split(":");
                    for(int i=0;i<gDataStruct.posts_data.size();i++){
                        if(gDataStruct.posts_data.get(i).rif.type.trim().equals(rifChunks[0]) && gDataStruct.posts_data.get(i).rif.rif.trim().equals(rifChunks[1])){
                            byte[] decoded_base64_bytes = Base64.decode(gDataStruct.posts_data.get(i).data,0);
                            return new String(decoded_base64_bytes,"UTF-8");
                        }
                    }
                }
            }
            //Load from last news sync
            File gFileLast = new File(mContext.getFilesDir().getPath().concat("sync_last_news.dat"));
            // The last-news cache is the final fallback, and again only posts are searched.
            if (gFileLast.exists()) {
                BufferedSource source = Okio.buffer(FileSystem.SYSTEM.source(gFileLast));
                String gData = source.readUtf8();
                source.close();
                Gson gson = new Gson();
                DataSyncStruct gDataStruct = gson.fromJson(gData,DataSyncStruct.class);
                if(type.trim().equals("post")){
                    String[] rifChunks = rif.split(":");
                    for(int i=0;i<gDataStruct.posts_data.size();i++){
                        if(gDataStruct.posts_data.get(i).rif.type.trim().equals(rifChunks[0]) && gDataStruct.posts_data.get(i).rif.rif.trim().equals(rifChunks[1])){
                            byte[] decoded_base64_bytes = Base64.decode(gDataStruct.posts_data.get(i).data,0);
                            return new String(decoded_base64_bytes,"UTF-8");
                        }
                    }
                }
            }
        }catch (Exception ignored){}
        return null;
    }

    /**
     * Reads a whole file as UTF-8. The offline gate applies unless allowWithoutOffline is true,
     * and a blocked, missing or unreadable file all give "", so callers cannot tell them apart.
     */
    public static String read(final Context mContext, final Boolean allowWithoutOffline ,final String path){
        if(!offlineAllowed(mContext) && !allowWithoutOffline) return "";
        try {
            File gFile = new File(mContext.getFilesDir().getPath().concat(path));
            BufferedSource source = Okio.buffer(FileSystem.SYSTEM.source(gFile));
            String data = source.readUtf8();
            source.close();
            return data;
      }catch (Exception ignored){
      }
      return  "";
    }

    /**
     * Same as read, but the offline gate is always enforced.
     */
    public static String read_premium(final Context mContext, final String path){
        if(!offlineAllowed(mContext)) return "";
        try {
            File gFile = new File(mContext.getFilesDir().getPath().concat(path));
            BufferedSource source = Okio.buffer(FileSystem.SYSTEM.source(gFile));
            String data = source.readUtf8();
            source.close();
            return data;
        }catch (Exception ignored){
        }
        return  "";
    }

    /**
     * Schedules background syncing only for users who may use offline content.
     */
    public static void sync(final Context mContext){
        if(offlineAllowed(mContext)){
            syncEnqueue(mContext);
        }
    }

    /**
     * Enqueues the worker as unique work named "SyncOfflineData" with KEEP, so a call made while
     * one is still pending or running is dropped instead of adding a second job. The job waits for
     * a network connection plus 5 s, and on retry backs off exponentially, starting from 1 minute
     * and roughly doubling.
     */
    public static void syncEnqueue(final Context mContext){
        Constraints.Builder constraintsBuilder = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED);

        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(SyncOfflineData.class)
               .addTag("SyncOfflineData").setConstraints(constraintsBuilder.build())
               .setInitialDelay(5, TimeUnit.SECONDS)
               .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,1,TimeUnit.MINUTES);

        OneTimeWorkRequest workRequest =  workRequestBuilder.build();
        WorkManager.getInstance(mContext).beginUniqueWork("SyncOfflineData", ExistingWorkPolicy.KEEP, workRequest).enqueue();
    }


    /**
     * Downloads the full offline bundle into sync.dat unless the current copy is between 1 and 59
     * minutes old. A missing file (-1) or one under a minute old (0) does not stop the request,
     * and the test override forces an age of 1000 so the request always runs.
     */
    public static void sync_home_data(final Context mContext){
        int gMod = last_mod(mContext,"sync.dat");
        //For testing purposes
        if(AppConfiguration.Shared.getTestOffline()) gMod = 1000;
        if(gMod>0 && gMod<60) return;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            int usa_unit = prefs.getInt("usa_unit", 0);
            // Language and usa_unit are sent as a URL-encoded JSON object forming one path
            // segment: {"language":"en","usa_unit":"0"} becomes %7B%22language%22%3A%22en%22 and
            // so on. HashMap iteration decides the key order, so the segment may list usa_unit
            // first.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("language", Language.getInstance(mContext).getLanguage());
            params.put("usa_unit", String.valueOf(usa_unit));
            Gson gson = new Gson();
            String json = gson.toJson(params);
            json = URLEncoder.encode(json, "utf-8");
            String constructedUrl = _ApiV2.httpPrefix().concat("://static.remedies-app.example/app_api_content/natural_remedies/data/offline_sync/").concat(json);
            Request request = new Request.Builder().url(constructedUrl).build();
            Call mCall = _App.getInstance().http(mContext).newCall(request);
            // The call runs asynchronously through the Firebase Performance wrapper; this method
            // returns before the file is written, and callers get no result or error.
            FirebasePerfOkHttpClient.enqueue(mCall, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // Only a 2xx reply replaces the file: the old copy is deleted and the body is
                    // streamed straight to disk. A failed or non-2xx reply leaves the previous
                    // sync.dat in place.
                    if (response.isSuccessful()) {
                        try {
                            File gFile = new File(mContext.getFilesDir().getPath().concat("sync.dat"));
                            if(gFile.exists()) gFile.delete();
                            gFile.createNewFile();
                            try (BufferedSink sink = Okio.buffer(Okio.sink(gFile))) {
                                sink.writeAll(response.body().source());
                            }
                        }catch (Exception ignored){}
                    }
                    // Closing the response releases the connection whether or not the body was
                    // consumed.
                    response.close();
                }
            });
        }catch (Exception ignored){
        }
    }

    /**
     * Same download pattern for the latest-news file, with a 120-minute freshness window and no
     * test override.
     */
    public static void sync_last_news(final Context mContext){
        try {
            int gMod = last_mod(mContext,"sync_last_news.dat");
            if(gMod>0 && gMod<120) return;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            int usa_unit = prefs.getInt("usa_unit", 0);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("language", Language.getInstance(mContext).getLanguage());
            params.put("usa_unit", String.valueOf(usa_unit));
            Gson gson = new Gson();
            String json = gson.toJson(params);
            json = URLEncoder.encode(json, "utf-8");
            // Unlike the home bundle, the encoded JSON is a middle segment followed by
            // last_news_sync.json.
            String constructedUrl = _ApiV2.httpPrefix().concat("://static.remedies-app.example/app_data_content/natural_remedies/data/").concat(json).concat("/last_news_sync.json");
            Request request = new Request.Builder().url(constructedUrl).build();
            Call mCall = _App.getInstance().http(mContext).newCall(request);
            FirebasePerfOkHttpClient.enqueue(mCall, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    if (response.isSuccessful()) {
                        try {
                            // Replaces sync_last_news.dat only on a 2xx reply, as in
                            // sync_home_data.
                            File gFile = new File(mContext.getFilesDir().getPath().concat("sync_last_news.dat"));
                            if(gFile.exists()) gFile.delete();
                            gFile.createNewFile();
                            try (BufferedSink sink = Okio.buffer(Okio.sink(gFile))) {
                                sink.writeAll(response.body().source());
                            }
                        }catch (Exception ignored){}
                    }
                    response.close();
                }
            });
        }catch (Exception ignored){
        }
    }


    /**
     * Replaces the file with content, written in the platform default charset (UTF-8 on Android),
     * which read decodes. Any failure is silently dropped.
     */
    public static void write(final Context mContext, final String path,final String content){
        try {
            File gFile = new File(mContext.getFilesDir().getPath().concat(path));
            if (gFile.exists()) gFile.delete();
            gFile.createNewFile();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(gFile));
            outputStreamWriter.write(content);
            outputStreamWriter.close();
        }catch (Exception ignored){}
    }

}
