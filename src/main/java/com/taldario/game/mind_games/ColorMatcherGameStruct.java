/*
 * Models the color-matcher level data and loads it. Update hands a fetch to MindGamesApi.Get,
 * whose response goes to parseLevelsResponse. The parser tries the fresh JSON first and then the
 * cached JSON. On success it re-caches the object and posts status, data and background image to
 * the three LiveData holders; otherwise it posts a 404 status.
 */
package com.taldario.game.mind_games;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies.common.TranslationsUtility;

import java.util.ArrayList;

public class ColorMatcherGameStruct {

    /**
     * Index into levels of the round being played; ColorMatcherGameGandler advances it after each
     * answer.
     */
    public int currentLevel;
    public ArrayList<Levels> levels;
    public String bgImage;
    public TranslationsUtility translations;
    public GameHandlerStructScoreRange scoreRange;


    public static class Levels {
        public ColorMap color;
        public ColorMap text;
        public ColorMap text2;
        /**
         * The yes button counts as correct when this is true, the no button when it is false.
         */
        public boolean solution;
    }

    public static class ColorMap {
        public String color;
        public String key;
    }

    public static void Update(SubApp application, MutableLiveData<Object> mutableData, MutableLiveData<DataStatus> data, MutableLiveData<String> bgData) {

        String url = "https://api-cdn.example/serverless_endpoint_http/mind-games/color-matcher/get-levels";

        // The response arrives through the callback, and callers read results only through the
        // LiveData arguments.
        MindGamesApi.Get(application, url, response -> parseLevelsResponse(application, mutableData, data, bgData, response));

    }

    private static void parseLevelsResponse(SubApp application,
                                            MutableLiveData<Object> mutableData,
                                            MutableLiveData<DataStatus> data,
                                            MutableLiveData<String> bgData,
                                            MindGamesApiResponseStruct response) {

        Gson gson = new Gson();
        ColorMatcherGameStruct obj = null;

        // Parse failures are swallowed and leave obj null, which triggers the cache fallback.
        try {
            obj = gson.fromJson(response.data, ColorMatcherGameStruct.class);
        } catch (Exception e) {}

        // The cache is tried only when the fresh parse gave nothing and a non-empty cached string
        // exists.
        if (obj == null) {
            try {
                if (response.cachedData != null && !response.cachedData.isEmpty()) {
                    obj = gson.fromJson(response.cachedData, ColorMatcherGameStruct.class);
                }
            } catch (Exception e) {}
        }

        // Stores the re-serialized object, so the cache is rewritten even when the data came from
        // the cache itself.
        if (obj != null) {
            // store cache data
            response.storeCache(application, gson.toJson(obj));
            data.postValue(new DataStatus(false));
            mutableData.postValue(obj);
            bgData.postValue(obj.bgImage);
        } else {
            // error
            data.postValue(new DataStatus(404));
        }
    }

}
