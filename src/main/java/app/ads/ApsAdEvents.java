/*
 * Groups static hooks for click, close, failure and load events of an ad paired with its listener;
 * every body is empty, so a call returns without touching either argument.
 */
package app.ads;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

public abstract class ApsAdEvents {

    public static void onAdClicked(ApsAdListener apsAdListener, ApsAd apsAd) {
    }

    public static void onAdClosed(ApsAdListener apsAdListener, ApsAd apsAd) {
    }

    public static void onAdFailed(ApsAdListener apsAdListener, ApsAd apsAd) {
    }

    public static void onAdLoaded(ApsAdListener apsAdListener, ApsAd apsAd) {
    }
}
