// Stand-in for the legacy Amazon Mobile Ads API: an ad (banner layout or interstitial).
package com.amazon.device.ads;

public interface Ad {
}
