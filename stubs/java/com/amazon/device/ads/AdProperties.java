// Stand-in for the legacy Amazon Mobile Ads API: properties of a loaded ad. No ad is ever loaded
// here, so none is made.
package com.amazon.device.ads;

public class AdProperties {
    private AdProperties() {
    }
}
