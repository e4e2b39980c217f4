/*
 * Exposes three MainActivity state reactions as a one-argument Kotlin function. Each reaction
 * returns Unit, as a void-like Kotlin callback is expected to.
 */
package com.taldario.natural_remedies;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Dispatches to the activity callback selected by kind.
public final class MainActivityFunction implements Function1 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityFunction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public Object invoke(Object parameter) {
        // The parameter is cast according to kind: a String title for 0, an ArrayMap for 1, and a
        // Boolean for every other kind. Unit.INSTANCE is returned after each call because the
        // handlers give back no value.
        switch (kind) {
            case 0 : {
            String title = (String) parameter;
            MainActivityExtKt.onTitleChanged(activity, title);
            return Unit.INSTANCE;
            }
            case 1 : {
            ArrayMap m = (ArrayMap) parameter;
            MainActivityExtKt.onMenuItemsChanged(activity, m);
            return Unit.INSTANCE;
            }
            default : {
            Boolean so = (Boolean) parameter;
            MainActivityExtKt.onGdprLoadingChanged(activity, so);
            return Unit.INSTANCE;
            }
        }
    }
}
