/*
 * Gson target for the images-match-order level data, plus a static loader for it. Update hands
 * fetchLevels to the network executor. On an HTTP 200 response with a body, fetchLevels parses the
 * JSON, posts a DataStatus(false) and then the parsed object, and hops to the main thread to load
 * bgImage into the view's background. A failed response or any exception posts DataStatus(404)
 * instead.
 */
package com.taldario.game.mind_games;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies._App;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class ImagesMatchOrderStruct {
    public ArrayList<Levels> levels;
    public int currentLevel;
    public int maximumLevel;
    public String bgImage;

    public class Levels {
        /**
         * Both lists hold Level entries; ImagesMatchOrderHandler reads only images.get(0) of the
         * current level.
         */
        public ArrayList<Level> images;
        public ArrayList<Level> game;
    }

    public class Level {
        public String image;
        public int index;
        public boolean rotated;
    }

    /**
     * Returns at once; results arrive later through the two LiveData objects.
     */
    public static void Update(SubApp application, MindGamesView view, MutableLiveData<Object> data, MutableLiveData<DataStatus> status) {
        application.getExecutors().networkIO().execute(() -> fetchLevels(application, status, data, view));
    }

    private static void applyBackground(MindGamesView view, ImagesMatchOrderStruct data) {
        updateImage(view, data.bgImage);
    }

    public static void updateImage(MindGamesView view, String imageName) {
        try {
            // Returns without loading when the view has no background ImageView or the name is
            // empty; a null name throws here and is swallowed by the catch.
            if(view.bgImage == null || imageName.isEmpty()) {
                return; // its okay
            }
            String imageUrl = imageName;
            Glide.with(view)
                    .load(imageUrl)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(view.bgImage);
        } catch (Exception ignore) {

        }
    }

    // Description -- helper funcs for Update
    private static void fetchLevels(SubApp application, MutableLiveData<DataStatus> status, MutableLiveData<Object> data, MindGamesView view)  {
        try {

            // A blocking call that runs on the networkIO thread because Update queued it there, so
            // it must not be invoked from the main thread.
            Response response = FirebasePerfOkHttpClient.execute(_App.getInstance().http(application)
                    .newCall(
                            new Request.Builder()
                                    .url("https://api-cdn.app-backend.example/serverless_endpoint_http/mind-games/images-match-order/get-levels")
                                    .build()));

            // Only status code 200 with a body counts as success; other 2xx codes take the failure
            // branch.
            if(response.isSuccessful() && response.code() == 200 && response.body() != null) {
                String dataString = response.body().string();
                ImagesMatchOrderStruct game = new Gson().fromJson(dataString, ImagesMatchOrderStruct.class);
                status.postValue(new DataStatus(false));
                // Status is posted before data. Applying the background is queued on the main
                // thread because Glide must load into an ImageView from there.
                data.postValue(game);
                // Set Background
                application.getExecutors().mainThread().execute(() -> applyBackground(view, game));
            }
            else {
                // Closes the response on this path; the success path reads the body with string(),
                // which consumes it.
                if (response.body() != null) {
                    response.close();
                }
                // Any non-200 outcome is reported with the same 404 status, whatever the server
                // returned.
                status.postValue(new DataStatus(404));
            }

        }catch (Exception ignore) {
            // Network, parsing and executor failures are all reported as the same 404 status.
            status.postValue(new DataStatus(404));
        }
    }
}
