/*
 * Implements AdMob custom-event interstitials backed by the Amazon ads SDK. requestInterstitialAd
 * checks the config switch, creates the Amazon interstitial, registers a listener that forwards
 * its events, and starts the load. showInterstitial uses the same stored ad later, so it has an
 * effect only after a request has created that ad. The lifecycle hooks do nothing here.
 */
package com.taldario.natural_remedies.mediation;

import android.content.Context;
import android.os.Bundle;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.taldario.natural_remedies._AppConfigSingleTone;

public class AmazonIntersitial implements CustomEventInterstitial {
    /**
     * Set by requestInterstitialAd and read by showInterstitial.
     */
    private com.amazon.device.ads.InterstitialAd interstitialAd;
    private CustomEventInterstitialListener mInterstitialListener;

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener customEventInterstitialListener, String s, MediationAdRequest mediationAdRequest, Bundle bundle) {
        try {

            // A config value "AmazonDisable" equal to "true" fails the request with no fill,
            // without touching the Amazon SDK.
            if (_AppConfigSingleTone.getInstance().get("AmazonDisable").trim().equals("true")){
                customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                mInterstitialListener = customEventInterstitialListener;

                // A new ad object replaces any earlier one on every request.
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad, AdProperties adProperties) {
                        try {
                            mInterstitialListener.onAdLoaded();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(Ad ad, AdError adError) {
                        try {
                            // Maps Amazon error codes to AdRequest codes in the same way as the
                            // banner; an unknown code becomes an internal error.
                            if (adError.getCode() == AdError.ErrorCode.NETWORK_ERROR) {
                                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                            } else if (adError.getCode() == AdError.ErrorCode.NO_FILL) {
                                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                            } else if (adError.getCode() == AdError.ErrorCode.INTERNAL_ERROR) {
                                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                            } else if (adError.getCode() == AdError.ErrorCode.REQUEST_ERROR) {
                                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                            } else {
                                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdExpanded(Ad ad) {
                        try {
                            // An expand is reported as a click.
                            mInterstitialListener.onAdClicked();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdCollapsed(Ad ad) {
                        try {
                            // Both collapse and dismiss report onAdClosed to mediation.
                            mInterstitialListener.onAdClosed();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdDismissed(Ad ad) {
                        try {
                            mInterstitialListener.onAdClosed();
                        } catch (Exception e) {
                        }
                    }

                });

                // The result arrives through the listener; nothing is shown until showInterstitial
                // is called.
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            try {
                customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void showInterstitial() {
        try {
            if(interstitialAd.isReady()){
                interstitialAd.showAd();
            }
        } catch (Exception e){
        }
    }
}
