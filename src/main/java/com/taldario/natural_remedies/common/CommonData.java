package com.taldario.natural_remedies.common;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.Executors;

/**
 * App-wide state: the premium status (null until billing answers) and whether the ads SDK is ready.
 */
public class CommonData {

    private static CommonData instance;

    // Set only by IAP_Manager, from the purchases billing returns.
    public final MutableLiveData<Boolean> isPremium = new MutableLiveData<>();
    // Stays null until the ads SDK has been initialized.
    public final MutableLiveData<Boolean> isMobileAdsReady = new MutableLiveData<>();
    // DataSync asks the server for the subscription once a process.
    public boolean getSubscripionInfoChecked = false;

    private boolean mobileAdsStarted = false;

    public static synchronized CommonData getInstance() {
        if (instance == null) {
            instance = new CommonData();
        }
        return instance;
    }

    /** True only once billing has answered that a subscription is active. */
    public boolean isPremium() {
        Boolean value = isPremium.getValue();
        return value != null && value;
    }

    /** Starts the ads SDKs once, off the main thread, after the consent flow allowed it. */
    public synchronized void initializeMobileAds(Context context) {
        if (mobileAdsStarted) return;
        mobileAdsStarted = true;
        Executors.newSingleThreadExecutor().execute(new ContextTaskRunnable(0, context.getApplicationContext(), this));
    }

    public static void runMobileAdsInit(CommonData commonData, Context context) {
        MobileAds.initialize(context, status -> {
            commonData.isMobileAdsReady.postValue(true);
            AppGlobalConfigEdge.Shared.eventsFlow(context, "isMobileAdsReady");
        });
        APSManager.init();
        APSManager.setVendors();
        AppGlobalConfigEdge.Shared.eventsFlow(context, "apsReady");
    }
}
