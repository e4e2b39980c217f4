/*
 * Sends a usage ping at most once per calendar day, carrying the OS and the current language,
 * while MainActivity is being built. The last send date is kept in "preferenze"; once a request is
 * issued, the new date is written at once. Stats is also the request's callback, which ignores the
 * reply.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldario.utilities.DataRequest;
import com.taldario.utilities.dataRequestProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Stats implements dataRequestProtocol {
    public String link = "";
    public String language = "";

    /**
     * All the work happens in the constructor, so creating a Stats is what triggers the daily
     * check.
     */
    Stats(MainActivity view) {
        link = "http://203.0.113.10/app/spazio_verde/api/set_stats.php";

        SharedPreferences prefs =  view.getSharedPreferences("preferenze", Context.MODE_PRIVATE);

        String data = prefs.getString("stats_date","");
        // Local date as yyyy-MM-dd. Any stored value that differs after trimming, including the
        // empty default, triggers a send.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        if (!data.trim().equals(currentDate)) {

            DataRequest r = new DataRequest();
            r.url = "http://203.0.113.10/app/spazio_verde/api/set_stats.php";
            r.url = "https://api.service.example/app/spazio_verde/api/set_stats.php";
            r.type = "POST";
            r.rif = "SetStats";

            r.post_parameter.put("os","android");
            r.post_parameter.put("language",Language.getInstance(view).getLanguage());

            // The request goes through the activity's api helper, with this object as the reply
            // handler.
            view.api.get.get_data(r,this);

            // The date is saved right after the request is issued, not when a reply arrives.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("stats_date",currentDate);
            editor.commit();
        }
    }

    @Override
    public void get_data(DataRequest request) {

    }
}
