// Stand-in for the Ogury SDK: a full-screen ad that never fills. load reports a no-fill
// OguryAdError to the listener on the main thread; with nothing loaded, show() shows nothing.
package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.ad.common.OguryMediation;

public class OguryInterstitialAd {
    private OguryInterstitialAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OguryInterstitialAd(Context context, String adUnitId, OguryMediation mediation) {
    }

    public void setListener(OguryInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            OguryInterstitialAdListener l = listener;
            if (l != null) l.onAdError(this, new OguryAdError(OguryAdError.NO_FILL, "No ad to show"));
        });
    }

    public void show() {
    }
}
