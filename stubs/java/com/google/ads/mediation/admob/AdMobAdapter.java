// Stand-in for the Google Mobile Ads SDK: the AdMob network's adapter class, used by the app only
// as the key of its extras bundle in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
