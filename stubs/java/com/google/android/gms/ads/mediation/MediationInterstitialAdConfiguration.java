// Stand-in for the Google Mobile Ads SDK: configuration of a mediated interstitial load.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
    public MediationInterstitialAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
