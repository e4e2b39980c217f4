// Stand-in for the Ogury SDK (not served by any registry): start completes at once; the ad
// classes in com.ogury.ad never fill.
package com.ogury.sdk;

import android.content.Context;

public class Ogury {
    private static final String SDK_VERSION = "0.0.0.0";

    private Ogury() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        listener.onStarted();
    }
}
