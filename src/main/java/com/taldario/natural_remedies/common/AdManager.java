package com.taldario.natural_remedies.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.DTBAdUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taldario.natural_remedies.R;

/**
 * The banner at the bottom of a screen, placed in the screen's "bannerContainer". It loads once
 * the ads SDK is ready and never for premium users, and follows the screen's lifecycle.
 */
public class AdManager {

    private final Activity activity;
    @Nullable
    private final ViewGroup bannerContainer;
    @Nullable
    private AdView adView;

    public AdManager(Activity activity, LifecycleOwner lifecycleOwner, @Nullable View view) {
        this.activity = activity;
        this.bannerContainer = view != null ? view.findViewById(R.id.bannerContainer) : null;
        if (bannerContainer == null) {
            return;
        }
        CommonData.getInstance().isMobileAdsReady.observe(lifecycleOwner, ready -> loadAd());
        // A purchase made while the screen is open removes its banner.
        CommonData.getInstance().isPremium.observe(lifecycleOwner, premium -> {
            if (premium != null && premium) {
                removeAd();
            } else {
                loadAd();
            }
        });
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                if (adView != null) adView.resume();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                if (adView != null) adView.pause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                removeAd();
            }
        });
    }

    /** An anchored adaptive banner as wide as the screen, for the current orientation. */
    public static AdSize getAdSize(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private static boolean adsAllowed() {
        return !CommonData.getInstance().isPremium() && !FirebaseRemoteConfig.getInstance().getBoolean("debug");
    }

    private void loadAd() {
        if (bannerContainer == null || adView != null) {
            return;
        }
        // Null until the consent flow has started the ads SDK.
        if (CommonData.getInstance().isMobileAdsReady.getValue() == null) {
            return;
        }
        if (!adsAllowed()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        adView = new AdView(activity);
        adView.setAdSize(getAdSize(activity));
        adView.setAdUnitId(Constants.ADMOB_BANNER_UNIT);
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        bannerContainer.setVisibility(View.VISIBLE);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, new Bundle());
        adRequest.addNetworkExtrasBundle(APSAdMobCustomEvent.class, DTBAdUtil.createAdMobBannerRequestBundle(
                Constants.APS_BANNER_320_50, 320, 50));
        adView.loadAd(adRequest.build());
    }

    private void removeAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            if (!adsAllowed()) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /** A new banner sized for the new configuration, e.g. after a rotation. */
    public void reloadAd() {
        removeAd();
        loadAd();
    }

    /** Keeps the banner's height free before it loads, so the content above does not jump. */
    void reserveHeight(Context context) {
        if (bannerContainer != null && adsAllowed()) {
            float density = context.getResources().getDisplayMetrics().density;
            bannerContainer.setMinimumHeight((int) (getAdSize(context).getHeight() * density));
        }
    }
}
