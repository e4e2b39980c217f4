/*
 * Implements AdMob custom-event interstitials backed by Facebook Audience Network.
 * requestInterstitialAd creates the interstitial with the server parameter s as its placement and
 * maps its listener events to the mediation listener. The events cover error, loaded, clicked,
 * displayed and dismissed. The ad is kept in a field so that showInterstitial and onDestroy can
 * act on it after loading. Every SDK call is wrapped so that exceptions either vanish or become an
 * internal-error failure.
 */
package com.taldario.natural_remedies.mediation;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class FacebookIntersitial implements CustomEventInterstitial {
    private InterstitialAd interstitialAd;
    private CustomEventInterstitialListener mInterstitialListener;

    /**
     * Releases the interstitial and clears the field so a later destroy does nothing.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener, String s, MediationAdRequest mediationAdRequest, Bundle bundle) {
        try {

            mInterstitialListener = customEventInterstitialListener;
            // The placement ID is the string s supplied by mediation.
            interstitialAd = new InterstitialAd(context, s);

            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Audience Network error codes mapped to AdMob error codes
                    try {
                        // As in the banner, 2001 and every unknown code become an internal error.
                        if (adError.getErrorCode() == 1000) {
                            mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                        } else if (adError.getErrorCode() == 1001) {
                            mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                        } else if (adError.getErrorCode() == 2000) {
                            mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                        } else if (adError.getErrorCode() == 2001) {
                            mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        } else {
                            mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        mInterstitialListener.onAdLoaded();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    try {
                        mInterstitialListener.onAdClicked();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    try {
                        // Display is reported as opened, and dismissal below as closed.
                        mInterstitialListener.onAdOpened();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    try {
                        mInterstitialListener.onAdClosed();
                    } catch (Exception e) {
                    }
                }
            });

            // The result is reported asynchronously through the listener registered above.
            interstitialAd.loadAd();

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
            // Shows the ad only once Facebook reports it loaded; otherwise the call, or any
            // exception it throws, has no effect.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
    }
}
