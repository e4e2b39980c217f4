/*
 * Fetches a JSON array of GenericListStruct from a URL on the app's network executor and reports
 * through two LiveData: a loading status and the list. The calling thread immediately posts a
 * loading state and an empty array, so observers drop old items. The background fetch then posts
 * either the parsed array with loading cleared, or DataStatus(404) while the list stays empty.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.GenericListStruct;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class _ApiDataViewSources {

    public static void getGenericListData(SubApp app, String URL, MutableLiveData<DataStatus> loadingData, MutableLiveData<GenericListStruct[]> listData) {
        //start the loading
        loadingData.postValue(new DataStatus(true));
        listData.postValue(new GenericListStruct[]{});
        SubApp gApp = app;
        gApp.getExecutors().networkIO().execute(
                () -> {

                    fetchGenericListData(
                            gApp,
                            URL,
                            loadingData,
                            listData
                    );

                });
    }

    private static void fetchGenericListData(SubApp app, String URL, MutableLiveData<DataStatus> loadingData, MutableLiveData<GenericListStruct[]> listData)
    {
        try{

            Call call = _App.getInstance().http(app).newCall(new Request.Builder()
                    .url(URL)
                    .build());
            Response responses = FirebasePerfOkHttpClient.execute(call);

            // Closes the response before returning, so its connection is released.
            if(!responses.isSuccessful() || responses.code() != 200 )
            {
                // Error
                responses.close();
                loadingData.postValue(new DataStatus(404));
                return;
            }

            if(responses.body()==null) {
                // Error
                loadingData.postValue(new DataStatus(404));
                return;
            }

            String rawData = responses.body().string();

            // Invalid JSON throws here and ends in the 404 branch.
            GenericListStruct[] result = new Gson().fromJson(rawData, GenericListStruct[].class);

            //Success
            loadingData.postValue(new DataStatus(false));
            listData.postValue(result);

        }catch (Exception ex){
           loadingData.postValue(new DataStatus(404));
        }
    }
}
