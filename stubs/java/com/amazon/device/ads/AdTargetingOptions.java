// Stand-in for the legacy Amazon Mobile Ads API: targeting of an ad request (left at defaults by
// the app).
package com.amazon.device.ads;

public class AdTargetingOptions {
    public AdTargetingOptions() {
    }
}
