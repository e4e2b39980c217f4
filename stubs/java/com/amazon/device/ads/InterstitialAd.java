// Stand-in for the legacy Amazon Mobile Ads API: a full-screen ad that never fills. loadAd reports
// NO_FILL to its listener on the main thread, so isReady() stays false and showAd() shows nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        handler.post(() -> {
            AdListener l = listener;
            if (l != null) l.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NO_FILL, "No ad available"));
        });
        return true;
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
