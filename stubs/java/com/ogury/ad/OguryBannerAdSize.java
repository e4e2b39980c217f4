// Stand-in for the Ogury SDK: the banner sizes of an OguryBannerAdView.
package com.ogury.ad;

public enum OguryBannerAdSize {
    SMALL_BANNER_320x50(320, 50);

    private final int width;
    private final int height;

    OguryBannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
