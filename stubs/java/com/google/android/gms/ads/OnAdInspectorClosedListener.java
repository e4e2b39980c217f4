// Stand-in for the Google Mobile Ads SDK: callback of MobileAds.openAdInspector (null error when
// the inspector closed normally).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
