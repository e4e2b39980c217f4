// Stand-in for the Google Mobile Ads SDK: load events of a banner or an AdLoader.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
