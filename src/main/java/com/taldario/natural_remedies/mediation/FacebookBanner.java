/*
 * Implements AdMob custom-event banners backed by Facebook Audience Network. requestBannerAd
 * estimates the screen diagonal in inches and uses it to choose a 90 or 50 height banner. It
 * creates the AdView with the server parameter s, forwards its events to the mediation listener,
 * and starts the load. onDestroy releases the stored view. Setup failures are reported as internal
 * errors.
 */
package com.taldario.natural_remedies.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookBanner implements CustomEventBanner {

    /**
     * Created per request and kept so that onDestroy can release it.
     */
    private AdView adView = null;
    private CustomEventBannerListener mBannerListener;

    @Override
    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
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
    public void requestBannerAd(final Context context, final CustomEventBannerListener customEventBannerListener, final String s, final AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {

        try {
            mBannerListener = customEventBannerListener;

            // Assumed diagonal when the metrics cannot be read, such as when the context is not an
            // Activity. It leads to the 50 height.
            double screenInches = 3;

            try {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = ((Activity) context).getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(dm);

                // x and y are the screen's height and width in inches. The diagonal follows from
                // Pythagoras: 1920/480 = 4 and 1080/480 = 2.25 give about 4.59 inches.
                float x = dm.heightPixels / dm.ydpi;
                float y = dm.widthPixels / dm.xdpi;
                screenInches = Math.sqrt(x * x + y * y);
            } catch (Exception e) {

            }

            // Screens of 6.5 inches or more get the 90 height banner; all others get 50.
            if (screenInches >= 6.5)
                adView = new AdView(context, s, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            else
                adView = new AdView(context, s, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Audience Network error codes mapped to AdMob error codes
                    try {
                        // The codes 2001 and any unlisted code both map to internal error.
                        if (adError.getErrorCode() == 1000) {
                            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                        } else if (adError.getErrorCode() == 1001) {
                            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                        } else if (adError.getErrorCode() == 2000) {
                            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                        } else if (adError.getErrorCode() == 2001) {
                            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        } else {
                            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Passes the Facebook view itself to mediation for display.
                        mBannerListener.onAdLoaded(adView);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    try {
                        mBannerListener.onAdClicked();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // The load result comes back through onError or onAdLoaded.
            adView.loadAd();

        } catch (Exception e) {
            try {
                customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            } catch (Exception ignored) {
            }
        }

    }
}
