// Stand-in for the Google Mobile Ads SDK: marks a class that can receive a network extras bundle
// (the key of AdRequest.Builder.addNetworkExtrasBundle).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
