/*
 * Loads the tag list for the current language and exposes it, together with a loading status,
 * through LiveData. getData creates its LiveData on first use and starts ReloadData, which posts a
 * loading state and runs the request on the app's network executor. runReloadData parses the JSON
 * body with Gson and posts the result, or posts DataStatus(404) on any failure. getLoading must be
 * called before the first getData, because ReloadData posts to loading directly.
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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class View_Topics_List_ViewModel extends AndroidViewModel {

    MutableLiveData<View_Topics_List_TagsListStruct> tagsListData;

    //loading
    MutableLiveData<DataStatus> loading;

    public View_Topics_List_ViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs on the network executor, so it uses postValue. On success the data is posted before
     * loading is cleared.
     */
    static void runReloadData(View_Topics_List_ViewModel obj)
    {
            try{

                // The language code is the last path segment, so each language fetches its own
                // list.
                String url = "https://api-cdn.studio-cloud.example/s1-api/natural-remedies-api/tags/list/" + Language.getInstance(obj.getApplication()).language;

                Call call = _App.getInstance().http(obj.getApplication()).newCall(new Request.Builder()
                        .url(url)
                        .build());
                Response responses = FirebasePerfOkHttpClient.execute(call);

                // Failed or non-200 responses close the body before reporting 404, which releases
                // the connection.
                if(!responses.isSuccessful() || responses.code() != 200 )
                {
                    // Error
                    if (responses.body() != null) responses.body().close();
                    obj.loading.postValue(new DataStatus(404));
                    return;
                }

                if(responses.body()==null) {
                    // Error
                    obj.loading.postValue(new DataStatus(404));
                    return;
                }

                // A body that is not valid JSON throws here and ends in the 404 branch below.
                View_Topics_List_TagsListStruct result = new Gson().fromJson(responses.body().string(), View_Topics_List_TagsListStruct.class);

                //Success
                obj.tagsListData.postValue(result);
                obj.loading.postValue(new DataStatus(false));

            }catch (Exception ex){
                //Error
                obj.loading.postValue(new DataStatus(404));
            }
    }

    public void ReloadData() {

        //start the loading
        loading.postValue(new DataStatus(true));

        SubApp app = (SubApp) getApplication();
        app.getExecutors().networkIO().execute(() -> runReloadData(this));
    }

    /**
     * Only the first call starts a load. Later calls return the same LiveData without refetching.
     */
    public LiveData<View_Topics_List_TagsListStruct> getData() {
        if (tagsListData == null) {
            tagsListData = new MutableLiveData<>();
            ReloadData();
        }
        return tagsListData;
    }

    public LiveData<DataStatus> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }
}
