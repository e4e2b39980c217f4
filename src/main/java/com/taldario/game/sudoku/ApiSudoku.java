/*
 * Builds the request URLs for sudoku content and passes each to _ApiHttpMethods.genericGet, which
 * reports back through the given HandlerCB. Help JSON is chosen by the language code from
 * Language. Random puzzles are addressed by difficulty level.
 */
package com.taldario.game.sudoku;

import android.content.Context;

import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.structs.HandlerCB;

import java.util.Date;

public class ApiSudoku {

    public static void getHelp(Context context , HandlerCB complete){


        String url = "https://cdn.example/game_icons/sudoku/help/json/".concat(Language.getInstance(context).getLanguage()).concat(".json");

        _ApiHttpMethods.genericGet(context , url  , complete);

    }


    public static void getRandom(Context context , int level , HandlerCB complete){


        // httpPrefix supplies the scheme in front of "://". The current epoch milliseconds make
        // each URL distinct: level 3 at time 12345 gives .../get-random/3/12345/get.json.
        String url = _ApiV2.httpPrefix().concat("://static.example/app_data_content/sudoku-game/get-random/" + String.valueOf(level)+"/"+String.valueOf(new Date().getTime()) +"/get.json");

        _ApiHttpMethods.genericGet(context , url  , complete);

    }
}
