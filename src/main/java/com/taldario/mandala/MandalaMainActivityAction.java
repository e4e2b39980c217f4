/*
 * Holds one target and, when invoked with no arguments, passes it either as a MainActivity to
 * MainActivity$onCreate$1$1$1.c for selector 0, or as a MutableIntState to MainActivityKt.c for
 * any other selector.
 */
package com.taldario.mandala;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class MandalaMainActivityAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    /**
     * Must match the type the selector expects, because the cast happens only at call time.
     */
    public final Object target;

    public MandalaMainActivityAction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                return MainActivity$onCreate$1$1$1.c(mainActivity);
            }
            default: {
                MutableIntState mutableIntState = (MutableIntState) this.target;
                return MainActivityKt.c(mutableIntState);
            }
        }
    }
}
