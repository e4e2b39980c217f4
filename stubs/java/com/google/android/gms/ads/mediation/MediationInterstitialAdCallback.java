// Stand-in for the Google Mobile Ads SDK: events an adapter reports for a loaded interstitial.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdClosed();
}
