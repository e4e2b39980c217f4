/*
 * Holds one target and, on a two-argument call, casts the target and the arguments for one of two
 * handlers. Selector 0 expects a List target, a LazyGridItemSpanScope and an Integer. Any other
 * selector expects a MainActivity target, a Boolean and a Function0.
 */
package com.taldario.mandala;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MandalaSpanOrClickCallback implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final Object target;

    public MandalaSpanOrClickCallback(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.selector) {
            case 0:
                // The target receives the List, the scope and the unboxed int, in that order.
                return LayerSetupKt$ImagePopup$2$2.a((List) this.target, (LazyGridItemSpanScope) first, ((Integer) second).intValue());
            default:
                return MainActivity$onCreate$1$1$1.a((MainActivity) this.target, ((Boolean) first).booleanValue(), (Function0) second);
        }
    }
}
