/*
 * Fetches section data off the main thread and publishes it through LiveData. Each reload method
 * posts a loading status, then runs its request on the network executor. The run method parses the
 * JSON with Gson, posts the result, then posts a finished status or 404. The getters create the
 * LiveData fields lazily, so they must be called before any reload.
 */
package com.taldario.natural_remedies;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.taldario.data_structs.DataStatus;

import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;

public class View_SectionViewer_List_ViewModel extends AndroidViewModel {
    private static final String TAG = "SectionViewerViewModel";

    /**
     * Created only by the getters below; until getListData, getListFiteredData or getLoading has
     * been called, the matching field is null.
     */
    MutableLiveData<View_SectionViewer_List_Struct> listData;
    MutableLiveData<View_SectionViewer_Category_List_Struct> listFiteredData;
    MutableLiveData<DataStatus> loading;

    public View_SectionViewer_List_ViewModel(@NonNull Application application) {
        super(application);
    }

    public void ReloaListData(String section) {

        // loading must already exist through getLoading; postValue is used because it may be
        // called from any thread, including the executor's.
        loading.postValue(new DataStatus(true));
        ((SubApp)getApplication()).getExecutors().networkIO().execute(() -> {

            runReloadListData(section);

        });
    }

    public void ReloaFilteredListData(String section, String filter, String filterType) {

        loading.postValue(new DataStatus(true));
        ((SubApp)getApplication()).getExecutors().networkIO().execute(() -> {

            runReloadFilteredListData(section, filter, filterType);

        });
    }

    private void runReloadListData(String section) {

        try {

            // The path ends with the section and then the current language code taken from
            // Language.
            String url = "https://cdn.content-host.example/v8/section-home-v2/" + section + "/" + Language.getInstance(getApplication()).language;

            Request request = new Request.Builder().url(url).build();

            // starting the network call
            Response response = FirebasePerfOkHttpClient.execute(_App.getInstance().http(getApplication()).newCall(request));

            // === check network data
            if (response.isSuccessful() && response.code() == 200) {

                if (response.body() != null) {
                    // string() reads the whole body and closes it; a body that Gson cannot parse
                    // throws and ends in the 404 status.
                    View_SectionViewer_List_Struct struct = new Gson().fromJson(response.body().string(), View_SectionViewer_List_Struct.class);

                    // ensure this data is setted before send an operation response
                    Objects.toString(struct);
                    listData.postValue(struct);

                    // refresh the data status
                    loading.postValue(new DataStatus(false));
                } else {
                    loading.postValue(new DataStatus(404));
                }

            } else {
                response.close();
                loading.postValue(new DataStatus(404));
            }

        } catch (Exception ignored) {
            // Every failure, whether a missing body, a non-200 code, a network error or a parse
            // error, is reported with the same 404 status.
            loading.postValue(new DataStatus(404));
        }

    }

    private void runReloadFilteredListData(String section, String filter, String filterType) {

        try {

            // Same request flow as the section fetch, with filter and filterType added as path
            // segments before the language; the result goes to listFiteredData.
            String url = "https://cdn.content-host.example/v8/section-home/" + section + "/" + filter + "/" + filterType + "/" + Language.getInstance(getApplication()).language;

            Request request = new Request.Builder().url(url).build();

            // starting the network call
            Response response = FirebasePerfOkHttpClient.execute(_App.getInstance().http(getApplication()).newCall(request));

            // === check network data
            if (response.isSuccessful() && response.code() == 200) {

                if (response.body() != null) {
                    View_SectionViewer_Category_List_Struct struct = new Gson().fromJson(response.body().string(), View_SectionViewer_Category_List_Struct.class);

                    // ensure this data is setted before send an operation response
                    Objects.toString(struct);
                    listFiteredData.postValue(struct);

                    // refresh the data status
                    loading.postValue(new DataStatus(false));
                } else {
                    loading.postValue(new DataStatus(404));
                }

            } else {
                response.close();
                loading.postValue(new DataStatus(404));
            }

        } catch (Exception e) {
            loading.postValue(new DataStatus(404));
        }

    }


    // getters
    public LiveData<View_SectionViewer_List_Struct> getListData() {
        // Each getter returns the same instance on every call after the first, so observers and
        // the reload methods share it.
        if (listData == null) {
            listData = new MutableLiveData<>();
        }

        return listData;
    }

    public LiveData<View_SectionViewer_Category_List_Struct> getListFiteredData() {
        if (listFiteredData == null) {
            listFiteredData = new MutableLiveData<>();
        }

        return listFiteredData;
    }

    public LiveData<DataStatus> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }

        return loading;
    }


}
