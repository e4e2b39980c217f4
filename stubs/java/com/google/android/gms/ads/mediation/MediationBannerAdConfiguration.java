// Stand-in for the Google Mobile Ads SDK: configuration of a mediated banner load.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    public MediationBannerAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
