package com.taldario.data_structs;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies._App;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The calendar screen configuration for one language and country: its sections.
 */
public class CalendarConfigurationStruct {

    /**
     * Filled by Gson, so field names match the JSON keys.
     */
    public static class Data {
        public ArrayList<CalendarSectionStruct> sections;
    }

    /**
     * Fetches the configuration on the network executor and posts it. On any failure nothing is
     * posted, so observers keep the previous value.
     */
    public static void Update(SubApp app, String lang, String country, MutableLiveData<Data> configuration) {
        app.getExecutors().networkIO().execute(() -> {
            try {
                String url = "http://static.content-host.example/localized_data_content/localized/natural_remedies/live/" + country + "/" + lang + "/calendar-configuration/get.json";
                Response response = _App.getInstance().http(app).newCall(new Request.Builder().url(url).build()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    Data data = new Gson().fromJson(response.body().string(), Data.class);
                    if (data != null) configuration.postValue(data);
                }
                response.close();
            } catch (Exception ignored) {
            }
        });
    }
}
