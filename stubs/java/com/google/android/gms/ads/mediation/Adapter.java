// Stand-in for the Google Mobile Ads SDK: base class of a mediation adapter. A format the adapter
// does not override fails its load callback.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;

import java.util.List;

public abstract class Adapter implements MediationExtrasReceiver {
    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                                    List<MediationConfiguration> mediationConfigurations);

    public void loadBannerAd(MediationBannerAdConfiguration adConfiguration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not support banner ads.",
                "com.google.android.gms.ads"));
    }

    public void loadInterstitialAd(MediationInterstitialAdConfiguration adConfiguration,
                                   MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not support interstitial ads.",
                "com.google.android.gms.ads"));
    }
}
