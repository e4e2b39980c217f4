// Stand-in for the Ogury SDK: events of an OguryBannerAdView.
package com.ogury.ad;

public interface OguryBannerAdViewListener {
    void onAdLoaded(OguryBannerAdView bannerAd);

    void onAdError(OguryBannerAdView bannerAd, OguryAdError error);

    void onAdClicked(OguryBannerAdView bannerAd);

    void onAdClosed(OguryBannerAdView bannerAd);

    void onAdImpression(OguryBannerAdView bannerAd);
}
