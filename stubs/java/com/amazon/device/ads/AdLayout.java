// Stand-in for the legacy Amazon Mobile Ads API: a banner view that stays empty. loadAd reports
// NO_FILL to its listener on the main thread.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {
    private final AdSize adSize;
    private AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdLayout(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Returns true: the request was started (and will end in NO_FILL). */
    public boolean loadAd(AdTargetingOptions options) {
        handler.post(() -> {
            AdListener l = listener;
            if (l != null) l.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NO_FILL, "No ad available"));
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
