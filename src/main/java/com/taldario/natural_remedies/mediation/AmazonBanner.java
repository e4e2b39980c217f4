/*
 * Implements AdMob custom-event banners backed by the Amazon ads SDK. requestBannerAd first checks
 * an app config switch, then picks an Amazon banner size from the screen width in dp. It creates
 * the AdLayout, registers a listener that forwards Amazon events to the mediation listener, and
 * starts the load. The AdLayout and the listener are kept in fields so that the callbacks and
 * onDestroy can reach them later. Every SDK call is wrapped so that an exception becomes either
 * silence or an internal-error failure.
 */
package com.taldario.natural_remedies.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.taldario.natural_remedies._AppConfigSingleTone;

public class AmazonBanner implements CustomEventBanner {

    /**
     * Created by each requestBannerAd call; onDestroy releases it and sets it to null.
     */
    private AdLayout adView = null;
    private CustomEventBannerListener mBannerListener;

    /**
     * Releases the Amazon view if one was created; a throw during destroy is ignored.
     */
    @Override
    public void onDestroy() {
        if (this.adView != null) {
            try {
                this.adView.destroy();
                this.adView = null;
            } catch (Exception e) {
            }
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
            // When the config value "AmazonDisable" is "true" after trimming, the request fails at
            // once with no fill, so mediation moves on.
            if (_AppConfigSingleTone.getInstance().get("AmazonDisable").trim().equals("true")){
                customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                this.mBannerListener = customEventBannerListener;

                // Fallback width, used when the context is not an Activity or reading the metrics
                // throws.
                int dpWidth = 100;
                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = ((Activity) context).getWindowManager();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // Width in dp is pixels divided by density. For example, 1080 px at density
                    // 3.0 is 360 dp, which selects 320x50.
                    dpWidth = (int) Math.floor(displayMetrics.widthPixels / displayMetrics.density);
                } catch (Exception e) {
                }

                // These ranges split the width: under 600 gives 320x50, 600–727 gives 600x90,
                // 728–1023 gives 728x90, and 1024 or more gives 1024x50.
                if (dpWidth < 600)
                    adView = new AdLayout(context, com.amazon.device.ads.AdSize.SIZE_320x50);

                if (dpWidth >= 600 && dpWidth < 728)
                    adView = new AdLayout(context, com.amazon.device.ads.AdSize.SIZE_600x90);

                if (dpWidth >= 728 && dpWidth < 1024)
                    adView = new AdLayout(context, com.amazon.device.ads.AdSize.SIZE_728x90);

                if (dpWidth >= 1024)
                    adView = new AdLayout(context, com.amazon.device.ads.AdSize.SIZE_1024x50);

                if (adView == null)
                    adView = new AdLayout(context, com.amazon.device.ads.AdSize.SIZE_320x50);

                // Wrap-content sizing lets the view keep the size of the chosen ad.
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AdTargetingOptions adOptions = new AdTargetingOptions();

                adView.setListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad, AdProperties adProperties) {
                        try {
                            // Hands the loaded Amazon view to mediation to display.
                            mBannerListener.onAdLoaded(adView);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(Ad ad, AdError adError) {
                        try {
                            // Converts Amazon error codes to AdRequest codes; any code not listed
                            // becomes an internal error.
                            if (adError.getCode() == AdError.ErrorCode.NETWORK_ERROR) {
                                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                            } else if (adError.getCode() == AdError.ErrorCode.NO_FILL) {
                                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                            } else if (adError.getCode() == AdError.ErrorCode.INTERNAL_ERROR) {
                                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                            } else if (adError.getCode() == AdError.ErrorCode.REQUEST_ERROR) {
                                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                            } else {
                                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdExpanded(Ad ad) {
                        try {
                            // An expand is reported to mediation as a click.
                            mBannerListener.onAdClicked();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdCollapsed(Ad ad) {

                    }

                    @Override
                    public void onAdDismissed(Ad ad) {

                    }
                });

                // Starts the load with default targeting; the result arrives through the listener
                // above.
                adView.loadAd(adOptions);

            }
        } catch (Exception e) {
            // Any failure while setting up the request is reported as an internal error.
            try {
                customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            } catch (Exception ignored) {
            }
        }
    }

}
