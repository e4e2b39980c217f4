package com.taldario.game.mind_games;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies.common.TranslationsUtility;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names must match the JSON keys.
 */
public class MathChallengeGameStruct {

    public ArrayList<Levels> levels;
    public int currentLevel;
    public String lowerBg;
    public String greaterBg;
    public String bgImage;
    public GameHandlerStructScoreRange scoreRange;
    public TranslationsUtility translations;

    public static class Levels {
        /**
         * Exactly indices 0 and 1 are read: 0 for card1 and 1 for card2.
         */
        public ArrayList<String> display;// Array contenente i valori da visualizzare nelle card inferiori
        /**
         * Index of the correct card: 0 or 1.
         */
        public int solution;// Indicizzatore di determina quale delle domande è corretta
        public String type;// Rappresenta il tipo di tipo corrente: [lower, greater] - Ovvero qual'è il numero più grande/più piccolo che si vuole ottenere
    }

    // Aggiorna i dati relativi all'applicazione
    public static void Update(SubApp application, final MutableLiveData<Object> data, final MutableLiveData<DataStatus> status, final MutableLiveData<String> image) {

        MindGamesApi.Get(application, "https://api-cdn.example/serverless_endpoint_http/mind-games/math-challenge/get-levels", s -> {

            // Ottengo gli oggetti
            MathChallengeGameStruct dataObj = null;
            Gson gson = new Gson();

            try {

                dataObj = gson.fromJson(s.data, MathChallengeGameStruct.class);

            } catch (Exception ex) {

            }

            // Cached JSON is used only when the fresh response is missing or fails to parse.
            if (dataObj == null) {

                try {

                    if (s.cachedData != null && !s.cachedData.isEmpty()) {
                        dataObj = gson.fromJson(s.cachedData, MathChallengeGameStruct.class);
                    }

                } catch (Exception err) {

                }

            }

            if (dataObj != null) {

                // Whatever was parsed, fresh or cached, is serialized again and stored as the new
                // cache.
                s.storeCache(application, gson.toJson(dataObj));

                status.postValue(new DataStatus(false));
                data.postValue(dataObj);
                image.postValue(dataObj.bgImage);

            } else {
                // 404 status when neither the response nor the cache gives data.
                status.postValue(new DataStatus(404));
            }

        });

    }

}
