/*
 * Holds the shapes matcher level data that Gson parses, and turns an API response into LiveData
 * updates. Update requests the levels, and handleResponse parses the live body, falling back to
 * the cached body when that yields nothing. It then caches the result and posts status, data and
 * background image, or posts a 404 status when neither parse worked.
 */
package com.taldario.game.mind_games;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies.common.TranslationsUtility;

import java.util.ArrayList;

public class ShapesMatcherGameStruct {
    public static class Levels
    {
        /**
         * Picks the 500-pixel cell of the shapes sprite sheet that is drawn for this level.
         */
        public int index;
        /**
         * True when this level's shape matches the one before it, which makes yes the correct
         * answer.
         */
        public boolean previousMatch;
    }
    /**
     * Zero-based position in levels; the handler advances it and ends the game after the last
     * entry.
     */
    public int currentLevel;
    public int maximumLevel;
    public ArrayList<Levels> levels;
    public String bgImage;
    public TranslationsUtility translations;
    public GameHandlerStructScoreRange scoreRange;

    /**
     * The response goes to handleResponse, with status, data and bgImage in that order.
     */
    public static void Update(SubApp app, MutableLiveData<Object> data, MutableLiveData<DataStatus> status, MutableLiveData<String> bgImage)
    {
        MindGamesApi.Get(
                app, "https://api-cdn.studio-app.example/serverless_endpoint_http/mind-games/shapes-matcher/get-levels",
                response -> handleResponse(app,status,data,bgImage,response));
    }

    public static void handleResponse(
            SubApp app,
            MutableLiveData status,
            MutableLiveData data,
            MutableLiveData bgImage,
            MindGamesApiResponseStruct response)
    {
        Gson gson = new Gson();
        ShapesMatcherGameStruct dataObj = null;
        try
        {
            dataObj = gson.fromJson(response.data,ShapesMatcherGameStruct.class);
        }
        catch (Exception e)
        {

        }
        if (dataObj == null)
        {
            try
            {
                if (response.cachedData != null && !response.cachedData.isEmpty())
                {
                    dataObj = gson.fromJson(response.cachedData, ShapesMatcherGameStruct.class);
                }
            }
            catch (Exception e)
            {

            }
        }
        if (dataObj != null)
        {
            // Data from either source is serialized again and written back to the cache before
            // being posted.
            response.storeCache(app,gson.toJson(dataObj));
            status.postValue(new DataStatus(false));
            data.postValue(dataObj);
            bgImage.postValue(dataObj.bgImage);
        }
        else
        {
            status.postValue(new DataStatus(404));
        }
    }
}
