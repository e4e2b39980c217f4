/*
 * Sends user feedback as JSON. A FeedbackStruct with the message, the current language, a device
 * description and the user id is serialized with Gson and posted through
 * _ApiHttpMethods.genericJsonPost, whose result callback does nothing.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.taldario.natural_remedies.common.Utility;
import com.taldario.structs.FeedbackStruct;

public class _Api {

    public static void sendFeedback(Context context, String message) {
        FeedbackStruct data = new FeedbackStruct();
        data.msg = message;
        data.language = Language.getInstance(context).getLanguage();
        try{
            // Produces a string like "<manufacturer> <model>, Android <SDK level>". If this fails,
            // device stays unset.
            data.device = (Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.SDK_INT);
        }catch (Exception ex){

        }

        data.userId = Utility.getUserId(context);

        String deviceData = new Gson().toJson(data);


        _ApiHttpMethods.genericJsonPost(context, deviceData,"https://serverless.studio-cloud.example/send-feedback", (success, result) -> {});


    }

}
