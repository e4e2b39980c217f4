// Stand-in for the Amazon Publisher Services AdMob adapter: the APS custom event class, used by
// the app only as the key of the APS extras bundle in AdRequest.Builder.addNetworkExtrasBundle.
package com.amazon.admob_adapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class APSAdMobCustomEvent implements MediationExtrasReceiver {
}
