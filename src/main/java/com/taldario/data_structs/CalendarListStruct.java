package com.taldario.data_structs;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.taldario.natural_remedies.CalendarListData;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies._App;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The calendar entries for one language and country.
 */
public class CalendarListStruct {

    /**
     * Filled by Gson, so field names match the JSON keys.
     */
    public static class DataList {
        public ArrayList<CalendarListData> data;
    }

    /**
     * Posts loading, then fetches on the network executor: success posts the list and
     * DataStatus(false), any failure DataStatus(404). status may be null, and is then skipped.
     */
    public static void Update(SubApp app, String lang, String country, MutableLiveData<DataList> list, MutableLiveData<DataStatus> status) {
        if (status != null) status.postValue(new DataStatus(true));
        app.getExecutors().networkIO().execute(() -> {
            try {
                String url = "http://static.content-host.example/localized_data_content/localized/natural_remedies/live/" + country + "/" + lang + "/calendar-list/get.json";
                Response response = _App.getInstance().http(app).newCall(new Request.Builder().url(url).build()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    DataList data = new Gson().fromJson(response.body().string(), DataList.class);
                    if (data != null) {
                        if (status != null) status.postValue(new DataStatus(false));
                        list.postValue(data);
                        return;
                    }
                }
                response.close();
            } catch (Exception ignored) {
            }
            if (status != null) status.postValue(new DataStatus(404));
        });
    }
}
