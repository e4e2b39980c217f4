/*
 * Captures two untyped objects and, when invoked with no arguments, casts them for one of three
 * handlers chosen by the selector. Selector 0 expects a Function1 in first and a
 * MandalaDataSectionStruct in second. Selector 1 expects a MutableState and a Function0, and any
 * other value expects two MutableStates.
 */
package com.taldario.mandala;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MandalaLazyAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final Object first;
    public final Object second;

    /**
     * Types are not checked here. A mismatch with the selector fails with ClassCastException only
     * once invoke runs.
     */
    public MandalaLazyAction(Object first, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                MandalaDataSectionStruct section = (MandalaDataSectionStruct) this.second;
                Function1 function1 = (Function1) this.first;
                return LayerSetupKt$ImagePopup$2$2$1$1$1$2.a(function1, section);
            }
            case 1: {
                MutableState mutableState = (MutableState) this.first;
                Function0 function0 = (Function0) this.second;
                return ComponentsViewKt.f(mutableState, function0);
            }
            default: {
                MutableState firstState = (MutableState) this.first;
                MutableState secondState = (MutableState) this.second;
                return LayerSetupKt.g(firstState, secondState);
            }
        }
    }
}
