/*
 * Singleton that loads a full-screen interstitial ad and shows it between screen changes, skipping
 * it when remote config flags or premium status say so. Lifecycle hooks call load, which throttles
 * requests by lastLoaded and hands off to PreloadIntNow; that method sends an AdMob request
 * carrying an Amazon APS bid bundle and keeps the result in mInterstitialAd. TriggerNewView is the
 * navigation entry: it debounces taps, opens the next view at once when no ad applies, and
 * otherwise calls show, which stores the navigation callback in handler. GoNext runs that callback
 * exactly once, after the ad is dismissed or fails to show.
 */
package com.taldario.natural_remedies.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.DTBAdUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taldario.configuration.AppSessionParam;
import com.taldario.natural_remedies._AppInterface;

public class Interstitial {
    private static final String TAG = "Interstitial";

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile Interstitial INSTANCE = null;

    /**
     * elapsedRealtime of the last tap canClick accepted; rejected taps leave it unchanged.
     */
    public long mLastClick = 0;
    private InterstitialAd mInterstitialAd;
    private _AppInterface handler = null;
    /**
     * Wall-clock time of the last load request; 0 lets load request at once, and it is reset to 0
     * after an ad closes or fails to show.
     */
    private Long lastLoaded = 0L;
    private Long lastDisplayed = 0L;
    private Boolean requestStatusHold = false;
    /**
     * Counts show calls since the last display, including calls made while no ad is loaded; with
     * showEvery 2, an unforced call finds counter 1 and returns false, and the next finds 2,
     * displays the ad and resets counter to 0.
     */
    private int counter = 0;
    private int showEvery = 2;
    private Boolean toRetry = true;

    private final Handler mHandler = new Handler();
    private final long INITIAL_RETRY_DELAY = 5000; // 5 seconds
    private static final long MAX_RETRY_DELAY = 60000; // 60 seconds
    /**
     * Reset to INITIAL_RETRY_DELAY each time an ad loads.
     */
    private long currentRetryDelay = INITIAL_RETRY_DELAY;

    private Interstitial() {
    }

    public static Interstitial getInstance() {
        if (INSTANCE == null) {
            synchronized (Interstitial.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Interstitial();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clearing handler after use means a later GoNext (the 100 ms preload post, then the dismiss
     * callback) finds null and cannot open the view twice.
     */
    public void GoNext() {
        if (handler != null)
            handler.OpenView();
        handler = null;
    }

    public void TriggerNewView(
            final Activity mActivity,
            final Boolean preload,
            final Boolean force,
            _AppInterface appInterface
            ) {
        // Cleared before each decision; show sets it to "intShown" only when an ad actually
        // displays.
        AppSessionParam.Shared.setTmpVar("");
        // A repeated tap within 350 ms does nothing, not even OpenView.
        if (canClick()) {
            CommonData.getInstance().isPremium();
            if (mActivity == null) {
                appInterface.OpenView();
                return;
            }
            if (FirebaseRemoteConfig.getInstance().getBoolean("debug")) {
                appInterface.OpenView();
                return;
            }
            if (FirebaseRemoteConfig.getInstance().getBoolean("hide_int")) {
                appInterface.OpenView();
                return;
            }
            if (CommonData.getInstance().isPremium()) {
                appInterface.OpenView();
                return;
            }
            // show returns false when no ad is displayed, so the view opens now; when it returns
            // true, the lambda runs later through GoNext.
            if (!Interstitial.getInstance().show(mActivity, force, () -> {
                if (appInterface != null) {
                    appInterface.OpenView();
                }
            })) {
                appInterface.OpenView();
            } else if (preload) {
                new Handler().postDelayed(() -> {
                    try {
                        Interstitial.getInstance().GoNext();
                    } catch (Exception ignored) {
                    }
                }, 100);
            }
        }
    }

    /**
     * Taps at 1000, 1200 and 1400 ms: the first is accepted, the second rejected (200 ms gap), the
     * third accepted (400 ms after the last accepted tap).
     */
    public boolean canClick() {
        try {
            if ((SystemClock.elapsedRealtime() - this.mLastClick) < 350) {
                return false;
            }
            this.mLastClick = SystemClock.elapsedRealtime();
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * An unset (null) premium value counts as not premium.
     */
    public Boolean isPremium() {
        if (CommonData.getInstance().isPremium.getValue() != null) {
            return CommonData.getInstance().isPremium.getValue();
        }
        return false;
    }

    /**
     * Nothing loads until isMobileAdsReady has a value. With no ad held, the retry interval is
     * intRetryAfterSeconds, or 20 when that is 0: a request 15 s ago blocks a new one, a request
     * 25 s ago allows it. With an ad held, it is refreshed after 30 minutes.
     */
    public void load(Context context) {
        if (CommonData.getInstance().isMobileAdsReady.getValue() == null) {
            return;
        }
        if (mInterstitialAd == null) {
            long delay = FirebaseRemoteConfig.getInstance().getLong("intRetryAfterSeconds");
            if (delay == 0) {
                delay = 20;
            }
            if (lastLoaded < (System.currentTimeMillis() - (delay * 1000))) {
                mHandler.removeCallbacksAndMessages(null);
                PreloadIntNow(context);
            }
        } else {
            if (lastLoaded < (System.currentTimeMillis() - (30 * 60 * 1000))) {
                PreloadIntNow(context);
            }
        }
    }


    /**
     * All three lifecycle hooks delegate to load, whose time check makes repeated calls cheap.
     */
    public void onCreate(Context context) {
        load(context);
    }

    public void onReady(Context context) {
        load(context);
    }

    public void onResume(Context context) {
        load(context);
    }

    /**
     * Zeroing lastLoaded only when no ad is held lets the next load request immediately, without
     * refreshing an ad that is still usable.
     */
    public void stopRetries() {
        if (mInterstitialAd == null)
            lastLoaded = 0L;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Premium users and the debug or hide_int flags skip the request entirely, leaving lastLoaded
     * unchanged.
     */
    private void PreloadIntNow(final Context mContext) {
        if (isPremium()) {
        } else {
            if (FirebaseRemoteConfig.getInstance().getBoolean("debug")) {
            } else {
                if (FirebaseRemoteConfig.getInstance().getBoolean("hide_int")) {
                } else {
                    // Stamped before the asynchronous request, so load calls made while it is in
                    // flight fall inside the throttle window and send no duplicate.
                    this.lastLoaded = System.currentTimeMillis();
                    try {
                        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
                                APSAdMobCustomEvent.class,
                                DTBAdUtil.createAdMobInterstitialRequestBundle(Constants.APS_INT)
                        ).build();
                        // The application context is what the long-lived callbacks capture for
                        // later reloads, so they hold no activity.
                        final Context appContext = mContext.getApplicationContext();
                        InterstitialAd.load(appContext, Constants.ADMOB_INT_UNIT, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until
                                        // an ad is loaded.
                                        mInterstitialAd = interstitialAd;
                                        currentRetryDelay = INITIAL_RETRY_DELAY;
                                        // Dismissal and show failure both free the time gate, run
                                        // the pending navigation and request the next ad at once.
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                lastLoaded = 0L;
                                                GoNext();
                                                PreloadIntNow(appContext);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                lastLoaded = 0L;
                                                GoNext();
                                                PreloadIntNow(appContext);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                mInterstitialAd = null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // Handle the error.
                                        loadAdError.getMessage();
                                        // lastLoaded keeps the request time, so after a failure
                                        // the next load waits out the retry interval.
                                        mInterstitialAd = null;
                                        loadAdError.getMessage();
                                    }
                                });
                    } catch (Exception e) {
                        // lastLoaded is already stamped here, so a failed request build also waits
                        // out the retry interval.
                        this.requestStatusHold = false;
                    }
                }
            }
        }
    }


    /**
     * Returns true only when the ad is actually displayed; every false return leaves the caller to
     * navigate by itself.
     */
    public Boolean show(Activity activity, Boolean force, _AppInterface handler) {

        counter++;
        // No ad yet: start a load and let the caller open the view directly.
        if (mInterstitialAd == null) {
            load(activity);
            return false;
        } else {
            // An ad displayed at time t blocks another until t + 3000 ms, even when forced.
            if (lastDisplayed > 0 && lastDisplayed > System.currentTimeMillis() - (3 * 1000)) {
                return false;
            } else {
                // force bypasses only the frequency counter, not the 3-second guard.
                if (!force) {
                    if (counter < showEvery) {
                        return false;
                    }
                }
                counter = 0;
                lastDisplayed = System.currentTimeMillis();
                // Stored before show so the dismiss or failure callback finds it through GoNext.
                this.handler = handler;
                mInterstitialAd.show(activity);
                AppSessionParam.Shared.setTmpVar("intShown");
                return true;
            }
        }
    }
}
