// Stand-in for the Ogury SDK: events of an OguryInterstitialAd.
package com.ogury.ad;

public interface OguryInterstitialAdListener {
    void onAdLoaded(OguryInterstitialAd interstitialAd);

    void onAdError(OguryInterstitialAd interstitialAd, OguryAdError error);

    void onAdClicked(OguryInterstitialAd interstitialAd);

    void onAdClosed(OguryInterstitialAd interstitialAd);

    void onAdImpression(OguryInterstitialAd interstitialAd);
}
