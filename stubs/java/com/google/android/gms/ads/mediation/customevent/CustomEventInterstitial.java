// Stand-in for the Google Mobile Ads SDK: legacy custom-event interstitial that a network's class
// implements.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public interface CustomEventInterstitial extends MediationExtrasReceiver {
    void onDestroy();

    void onPause();

    void onResume();

    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
                               MediationAdRequest mediationAdRequest, Bundle customEventExtras);

    void showInterstitial();
}
