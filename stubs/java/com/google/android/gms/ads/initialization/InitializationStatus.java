// Stand-in for the Google Mobile Ads SDK: the status MobileAds.initialize hands to its listener.
// No adapters are started here, so it carries no per-adapter entries.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
