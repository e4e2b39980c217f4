/*
 * A no-argument action whose source means different things by mode. In mode 0 it must be a
 * Context, used by launchEmailIntent; otherwise it must be a Function0, passed to invokeCallback.
 * A source of the wrong type throws a ClassCastException.
 */
package com.taldario.natural_remedies.shop;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ShopTextAction implements Function0 {
    public final int mode;
    public final Object source;

    public ShopTextAction(Object obj, int mode) {
        this.mode = mode;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ShopDetailTextKt.launchEmailIntent((Context) this.source);
            default:
                return ShopDetailTextKt.invokeCallback((Function0) this.source);
        }
    }
}
