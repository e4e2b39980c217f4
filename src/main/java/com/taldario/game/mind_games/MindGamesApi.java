/*
 * Downloads mind-game data and submits scores over HTTP, using the app's disk and network
 * executors. Get creates a response struct and reads any cached body from default
 * SharedPreferences on the disk executor. It then hands off to the network executor, which
 * downloads the URL and always invokes the MindGamesApiResponse callback, whether or not the
 * download worked. StoreScore follows the same disk-then-network hand-off to send a score and
 * discards the reply. allowed is a fixed whitelist of game names.
 */
package com.taldario.game.mind_games;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies._App;
import com.taldario.natural_remedies.common.Utility;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MindGamesApi {

    /**
     * Returns at once. The callback runs later on a network-executor thread, and data stays empty
     * if the download failed.
     */
    public static void Get(final SubApp context, final String uri, final MindGamesApiResponse response) {
        MindGamesApiResponseStruct responseStruct = new MindGamesApiResponseStruct(uri);
        context.getExecutors().diskIO().execute(
                () -> loadCachedAndFetch(context, responseStruct, uri, response));
    }

    /**
     * Exact, case-sensitive match against fifteen game slugs; any other name returns false, and a
     * null name throws NullPointerException.
     */
    public static boolean allowed(String gameName) {
        if (gameName.contentEquals("find-the-sums")) {
            return true;
        } else if (gameName.contentEquals("difference-images")) {
            return true;
        } else if (gameName.contentEquals("memory-images")) {
            return true;
        } else if (gameName.contentEquals("spatial-vision-color-tower")) {
            return true;
        } else if (gameName.contentEquals("equation-solver")) {
            return true;
        } else if (gameName.contentEquals("color-sequence")) {
            return true;
        } else if (gameName.contentEquals("sliding-puzzle")) {
            return true;
        } else if (gameName.contentEquals("words-finder")) {
            return true;
        } else if (gameName.contentEquals("color-matcher")) {
            return true;
        } else if (gameName.contentEquals("number-finder")) {
            return true;
        } else if (gameName.contentEquals("flow-direction")) {
            return true;
        } else if (gameName.contentEquals("sudoku")) {
            return true;
        } else if (gameName.contentEquals("memory-matrix")) {
            return true;
        } else if (gameName.contentEquals("math-challenge")) {
            return true;
        } else if (gameName.contentEquals("shapes-matcher")) {
            return true;
        }
        return false;
    }

    /**
     * Sets data only when the reply has status 200 and a body. Every exception is swallowed, so
     * execution always reaches the callback.
     */
    private static void fetch(final SubApp context, final String url, MindGamesApiResponseStruct returnedResponseStruct, MindGamesApiResponse response) {
        try {
            OkHttpClient client = _App.getInstance().http(context);
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Call call = client.newCall(request);
            // The try-with-resources block closes the response, so the body is read fully into a
            // string before the block ends.
            try (Response responseData = FirebasePerfOkHttpClient.execute(call)) {
                if (responseData.isSuccessful() && responseData.code() == 200) {
                    ResponseBody responseBody = responseData.body();
                    if (responseBody != null) {
                        returnedResponseStruct.data = responseBody.string();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // This call sits outside the try, so the callback fires once even after a failure; callers
        // tell success apart by whether data is empty.
        response.done(returnedResponseStruct);
    }

    /**
     * For non-premium users cachePath is empty, so no preference is read and cachedData stays
     * empty.
     */
    private static void loadCachedAndFetch(final SubApp context, MindGamesApiResponseStruct structData, final String url, final MindGamesApiResponse response) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!structData.cachePath.isEmpty()) {
            structData.cachedData = prefs.getString(structData.cachePath, "");
        }
        // The cached value is loaded before the fetch is queued, so the callback sees the cached
        // data and the fresh data together.
        context.getExecutors().networkIO().execute(() -> fetch(context, url, structData, response));

    }

    /**
     * Sends a fire-and-forget GET request. The reply content is ignored, and network or HTTP
     * failures are dropped without notice.
     */
    private static void sendScore(SubApp context, String url) {
        try {
            OkHttpClient client = _App.getInstance().http(context);
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Call call = client.newCall(request);
            try (Response response = FirebasePerfOkHttpClient.execute(call)) {
                if (response.isSuccessful() && response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The body is read but not processed
                        responseBody.string();
                    }
                }
            }
        } catch (Exception ignored) { }
    }

    /**
     * The URL path ends with user id, game name and score, each separated by a slash, for example
     * .../store/<userId>/sudoku/120.
     */
    private static void storeScore(final SubApp context, String gameName, String score) {
        StringBuilder urlBuilder = new StringBuilder("https://api.service.example/api/natural-remedies/mind-games/train/store/");
        urlBuilder.append(Utility.getUserId(context))
                .append("/")
                .append(gameName)
                .append("/")
                .append(score);

        final String url = urlBuilder.toString();
        context.getExecutors().networkIO().execute(() -> sendScore(context, url));
    }

    /**
     * The user id is looked up on the disk executor and the request is sent on the network
     * executor; no result reaches the caller.
     */
    public static void StoreScore(final SubApp context, String gameName, String score) {
        context.getExecutors().diskIO().execute(() -> storeScore(context, gameName, score));
    }
}
