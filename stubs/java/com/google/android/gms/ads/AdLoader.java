// Stand-in for the Google Mobile Ads SDK: loader of native ads. There is never an ad to serve, so
// each request ends, on the main thread, in onAdFailedToLoad("no fill") of the AdListener;
// isLoading() stays true until the last pending request of a batch has failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pending = 0;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        synchronized (this) {
            return pending > 0;
        }
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        int count = Math.max(1, maxNumberOfAds);
        synchronized (this) {
            pending += count;
        }
        for (int i = 0; i < count; i++) {
            handler.post(() -> {
                synchronized (this) {
                    pending--;
                }
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
            });
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** No native ad is ever loaded here, so the listener is never called. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
