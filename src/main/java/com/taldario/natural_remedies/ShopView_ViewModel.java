/*
 * Loads the shop list and the shop offer list as JSON arrays over HTTP on the app's network
 * executor and exposes them as LiveData. Each load starts the first time its getter is called;
 * later calls return the same LiveData without loading again. The shop list also reports progress
 * through loading, posting a busy status and then a done or a 404 status. The offer list reports
 * nothing, and a failed load of either list leaves its LiveData without a value.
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
import com.taldario.natural_remedies.shop.ShopApi;
import com.taldario.natural_remedies.shop.Struct_ShopItems;

import okhttp3.Request;
import okhttp3.Response;

public class ShopView_ViewModel extends AndroidViewModel {
    /**
     * Public and posted to from the background thread; observers receive the statuses on the main
     * thread.
     */
    public MutableLiveData<DataStatus> loading = new MutableLiveData();
    private MutableLiveData<Struct_ShopItems[]> shopList;
    private MutableLiveData<Struct_ShopItems[]> shopOfferList;
    public ShopView_ViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<DataStatus> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    /**
     * Init
     */
    public LiveData<Struct_ShopItems[]> getShopList() {
        if (shopList == null) {
            shopList = new MutableLiveData<>();
            GetShopList();
        }
        return shopList;
    }

    public LiveData<Struct_ShopItems[]> getShopOfferList() {
        if (shopOfferList == null) {
            shopOfferList = new MutableLiveData<>();
            GetOfferList();
        }
        return shopOfferList;
    }

    /**
     * Can be called again to reload, but only after getShopList has created shopList; before that,
     * the post in loadShopList throws and a 404 status is posted instead.
     */
    public void GetShopList()
    {
        ((SubApp)getApplication()).getExecutors().networkIO().execute(() -> {
            loadShopList();
        });

    }

    public void GetOfferList()
    {
        ((SubApp)getApplication()).getExecutors().networkIO().execute(() -> {
            loadOfferList();
        });

    }

    private void loadShopList()
    {
        try {
            loading.postValue(new DataStatus(true));
            Response response;
            // The request runs synchronously on the executor thread and is traced through Firebase
            // Performance; its path includes the language from ShopApi.
            response = FirebasePerfOkHttpClient.execute(_App.getInstance()
                    .http(getApplication())
                    .newCall(new Request.Builder()
                            .url("http://static.example/localized_data_content/"+"localized/natural_remedies/live/5/"+ShopApi.getLanguage(getApplication())+"/shop-list/get.json")
                            .build()));

            // Only a 200 reply with a body is parsed; body().string() reads and closes the body,
            // and any other reply is closed explicitly.
            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                String v = response.body().string();

                Struct_ShopItems[] value = new Gson().fromJson(v, Struct_ShopItems[].class);

                // A JSON parse error throws before this point and ends in the 404 status, so done
                // is posted only with a parsed list.
                loading.postValue(new DataStatus(false));

                shopList.postValue(value);
            } else {
                loading.postValue(new DataStatus(404));
                response.close();
            }
        }
        catch (Exception e)
        {
            loading.postValue(new DataStatus(404));
        }
    }

    /**
     * Works like loadShopList for the offer file but posts no loading status and ignores every
     * failure.
     */
    private void loadOfferList() {
        try {
            Response response;
            response = FirebasePerfOkHttpClient.execute(_App.getInstance()
                    .http(getApplication())
                    .newCall(new Request.Builder()
                            .url("http://static.example/localized_data_content/"+"localized/natural_remedies/live/2/"+ShopApi.getLanguage(getApplication())+"/shop-offer/get.json")
                            .build()));

            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                String v = response.body().string();

                Struct_ShopItems[] value = new Gson().fromJson(v, Struct_ShopItems[].class);

                shopOfferList.postValue(value);
            } else {
                response.close();
            }
        }
        catch (Exception ignored){}

    }

}
