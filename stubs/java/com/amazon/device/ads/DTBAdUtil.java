// Stand-in for Amazon Publisher Services: builds the extras bundle that tells the APS custom event
// in AdMob mediation which APS slot to use.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdUtil {
    private DTBAdUtil() {
    }

    public static Bundle createAdMobBannerRequestBundle(String slotUUID, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("slot_uuid", slotUUID);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotUUID) {
        Bundle bundle = new Bundle();
        bundle.putString("slot_uuid", slotUUID);
        bundle.putBoolean("interstitial", true);
        return bundle;
    }
}
