/*
 * Fetches a category's topic list over HTTP on a background executor and exposes it, along with a
 * loading and error status, as LiveData. getLoading must be called before getData, because the
 * first getData call triggers ReloadData, which posts to the status LiveData. Later getData calls
 * only update the stored reference, which the next ReloadData uses.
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

import okhttp3.Request;
import okhttp3.Response;

public class View_Topics_Category_ViewModel extends AndroidViewModel {

    MutableLiveData<View_Topics_List_TagsListStructTopicsList> listData;
    MutableLiveData<DataStatus> loading;
    String value = "";

    public View_Topics_Category_ViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs on the network executor, so results are posted rather than set. Only a successful 200
     * response with a body is parsed with Gson. Every other response and every exception,
     * including a parse failure, posts a status built from 404, which the activity shows as the
     * retry card.
     */
    private void loadTags() {
        try {
            // The path is made from the category reference and the current language code.
            String url = "https://api-cdn.remedies.example/s1-api/natural-remedies-api/tags/get/" + value + "/" + Language.getInstance(this.getApplication()).language;
            try (Response response = FirebasePerfOkHttpClient.execute(_App.getInstance().http(this.getApplication()).newCall(new Request.Builder().url(url).build()))) {
                if (response.isSuccessful() && response.code()==200 && response.body()!=null) {
                    Gson gson = new Gson();
                    View_Topics_List_TagsListStructTopicsList jdata = gson.fromJson(response.body().string(), View_Topics_List_TagsListStructTopicsList.class);
                    // The list is posted before the status that clears loading.
                    this.listData.postValue(jdata);
                    this.loading.postValue(new DataStatus(Boolean.FALSE));
                } else {
                    this.loading.postValue(new DataStatus(Integer.valueOf(404)));
                }
            }
        } catch (Exception e) {
            this.loading.postValue(new DataStatus(Integer.valueOf(404)));
        }
    }
    public void ReloadData() {
        // The loading status is posted first, then the fetch is queued on the network executor.
        loading.postValue(new DataStatus(Boolean.TRUE));
        ((SubApp) getApplication()).getExecutors().networkIO().execute(() -> loadTags());
    }

    public LiveData<View_Topics_List_TagsListStructTopicsList> getData(String Value) {
        this.value = Value;
        // Only the first call creates the LiveData and starts a fetch.
        if (listData == null) {
            listData = new MutableLiveData<View_Topics_List_TagsListStructTopicsList>();
            ReloadData();
        }
        return listData;
    }
    public LiveData<DataStatus> getLoading() {
        if(loading==null) {
            loading = new MutableLiveData<DataStatus>();
        }
        return loading;
    }
}
