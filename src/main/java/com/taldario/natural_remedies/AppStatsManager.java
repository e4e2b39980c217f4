/*
 * Keeps usage-statistics identity in static fields of a process-wide singleton and posts search
 * terms to a stats web endpoint. The first getInstance call loads saved values from the preferenze
 * shared preferences. It creates and saves a session id and an installation date when they are
 * blank, and builds the DownloadData used by later requests. StoreSearch relies on getInstance
 * having run first, which holds because the constructor is private.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.SharedPreferences;

import com.taldario.utilities.DataRequest;
import com.taldario.utilities.DownloadData;
import com.taldario.utilities.dataRequestProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AppStatsManager implements dataRequestProtocol {

    /**
     * Base URL; each request appends its action name, e.g. StoreSearch.
     */
    private static String stats_link = "https://api.remedies-stats.example/api.node/stats/";
    private static String app_name ="natural_remedies";
    private static String country = "";
    private static AppStatsManager me = null;
    private static int views_viewed_count = 0;
    private static String current_view = "";
    private static DownloadData get = null;
    public static String StatsSent = "";
    public static String session = "";
    public static String installation_date = "";
    public static String last_send_unique = "";

    private AppStatsManager () {
    }

    /**
     * Only the first call uses main, for the DownloadData context, the locale country and the
     * preferences. Later callers get the same instance whatever activity they pass.
     */
    public static AppStatsManager getInstance(Activity main) {
        if (me == null) {
            me = new AppStatsManager();
            get = new DownloadData(main);
            country = main.getResources().getConfiguration().locale.getISO3Country();
            SharedPreferences settings = main.getSharedPreferences("preferenze", 0);
            StatsSent = settings.getString("StatsSent","");
            installation_date = settings.getString("installation_date","");
            session = settings.getString("session__","");
            last_send_unique = settings.getString("last_send_unique","");
            // A blank or whitespace-only saved session counts as missing, so the id is generated
            // once and then read back from preferences on later launches.
            if (session.trim().equals("")) {
                // session id: current time followed by 25 random lowercase letters
                char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                StringBuilder sb = new StringBuilder();
                Random random = new Random();
                for (int i = 0; i < 25; i++) {
                    char c = chars[random.nextInt(chars.length)];
                    sb.append(c);
                }
                String output = sb.toString();
                session = output;
                // The millisecond time goes in front of the letters: a clock reading of 1234 plus
                // 25 letters gives a 29-character id.
                long t = System.currentTimeMillis();
                session = t + session;
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("session__",session);
                editor.commit();
            }
            if (installation_date.trim().equals("")) {
                // Only the preference is written here, as a day-precision string in yyyy-MM-dd
                // form.
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("installation_date",dateStr);
                editor.commit();
            }
        }
        return me;
    }

    public void StoreSearch(String search_value) {
        DataRequest request = new DataRequest();
        request.url = stats_link+"StoreSearch";
        request.type = "POST";
        // The rif is set to getLast while app_name and the search term go as form parameters; the
        // second argument to get_data is null.
        request.rif = "getLast";
        request.post_parameter.put("app_name",app_name);
        request.post_parameter.put("searchname",search_value);
        get.get_data(request,null);
    }

    public  void StoreView(String name) {
    }

    @Override
    public void get_data(DataRequest result) {
    }
}
