// Stand-in for the Google Mobile Ads SDK: request data handed to a legacy custom event.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
