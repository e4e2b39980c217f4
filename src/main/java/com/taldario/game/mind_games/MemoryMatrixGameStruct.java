/*
 * Gson-mapped level list and colour theme. Update fetches it through MindGamesApi, and
 * handleLevelsResponse parses the live body, falling back to the cached body when that fails. A
 * parsed result is re-cached and posted to the LiveData holders; otherwise loadingOperation
 * receives DataStatus(404).
 */
package com.taldario.game.mind_games;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies.common.TranslationsUtility;

import java.util.ArrayList;

public class MemoryMatrixGameStruct {
    public  static class Levels{
        public int toFind;
        public int sizeRow;
        public int sizeCol;
        public ArrayList<Integer> flatten; // 1 = cell to find
        /**
         * Viewing time in milliseconds, which initBoard adds to the current time to set the
         * deadline.
         */
        public long time;
    }
    /**
     * Zero-based index into levels, advanced by the handler's ChangeState.
     */
    public int currentLevel;
    public int maximumLevel;
    public ArrayList<Levels> levels;
    public TranslationsUtility translations;
    public String bgImage;
    public String bgColor;
    public int bgColorAlpha;
    public String cellColor;
    public int cellColorAlpha;
    public String wrongCellColor;
    public int wrongCellColorAlpha;
    public String rightCellColor;
    public int rightCellColorAlpha;
    public         GameHandlerStructScoreRange scoreRange;


    public static void Update(SubApp app, MutableLiveData<Object> dataObj,  MutableLiveData<DataStatus> loadingOperation,  MutableLiveData<String> bgImage){
        MindGamesApi.Get(app,"https://api-cdn.example/serverless_endpoint_http/mind-games/memory-matrix/get-levels",response -> handleLevelsResponse(app,loadingOperation,dataObj,bgImage,response));
    }

    public static void handleLevelsResponse(  SubApp app, MutableLiveData<DataStatus> loadingOperation, MutableLiveData<Object> dataObj, MutableLiveData<String> bgImage, MindGamesApiResponseStruct response){
        Gson gson = new Gson();
        MemoryMatrixGameStruct d = null;

        // mandatory operation request
        try{
            // A parse failure is swallowed so that d stays null and the cached-body fallback below
            // gets its turn.
            d  = gson.fromJson(response.data,MemoryMatrixGameStruct.class);
        }catch (Exception e){

        }

        // operation cached
        try{
            if(d == null && response.cachedData != null && !response.cachedData.isEmpty())
                d = gson.fromJson(response.cachedData,MemoryMatrixGameStruct.class);
        }catch (Exception e){

        }

        // operation success
        if(d != null) {

            // instance handled
            response.storeCache(app,gson.toJson(d));

            // The loading flag is cleared before the data and background image are posted.
            loadingOperation.postValue(new DataStatus(false));
            dataObj.postValue(d);
            bgImage.postValue(d.bgImage);
            return;
        }

        // operation failed
        loadingOperation.postValue(new DataStatus(404));
    }

}
