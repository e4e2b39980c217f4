/*
 * Recomposes either the disclaimer (kind 0) or the info view (any other kind) from one shared
 * container. Invoke forwards the container and the changed flags with the Composer and Integer it
 * receives.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class InciDisclaimerContent implements Function2 {
    public final int kind;
    public final InciStructContainer container;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return InciDisclaimerKt.recomposeInciDisclaimer(this.container, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return InciInfoKt.recomposeInciInfo(this.container, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The changed flags come before the kind in the parameter list, so swapping those two ints
     * compiles but picks the wrong target.
     */
    public InciDisclaimerContent(InciStructContainer inciStructContainer, int i, int i2) {
        this.kind = i2;
        this.container = inciStructContainer;
        this.changed = i;
    }
}
