package com.taldario.natural_remedies;

import com.taldario.natural_remedies.common.AppGlobalConfigEdgeKt;

/**
 * Singleton reading the app configuration values of the edge config; a missing key reads as "".
 */
public class _AppConfigSingleTone {

    private static _AppConfigSingleTone me = null;

    public static synchronized _AppConfigSingleTone getInstance() {
        if (me == null) {
            me = new _AppConfigSingleTone();
        }
        return me;
    }

    private _AppConfigSingleTone() {
    }

    public String get(String key) {
        return AppGlobalConfigEdgeKt.getGlobalConfigOrDefault(key, "");
    }
}
