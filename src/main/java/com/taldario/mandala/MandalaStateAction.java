/*
 * Binds one MutableState and, when invoked with no arguments, passes it to one of eight handlers
 * chosen by the selector, returning that handler's result.
 */
package com.taldario.mandala;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class MandalaStateAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;

    /**
     * The state is stored as given, so the chosen handler gets the same state object on every
     * call.
     */
    public MandalaStateAction(MutableState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values 0 to 6 map, in order, to MainActivityKt$MandalaView$3$2.a, LayerSetupKt.i,
        // LayerSetupKt.a, LayerSetupKt.e, MandalaExamplesKt.a, PopupMandalaInfoKt.c and
        // PopupMandalaInfoKt.f. The value 7 and every other value, including negatives, go to
        // PopupMandalaInfoKt.g.
        switch (this.selector) {
            case 0: {
                MutableState mutableState = this.state;
                return MainActivityKt$MandalaView$3$2.a(mutableState);
            }
            case 1: {
                MutableState mutableState = this.state;
                return LayerSetupKt.i(mutableState);
            }
            case 2: {
                MutableState mutableState = this.state;
                return LayerSetupKt.a(mutableState);
            }
            case 3: {
                MutableState mutableState = this.state;
                return LayerSetupKt.e(mutableState);
            }
            case 4: {
                MutableState mutableState = this.state;
                return MandalaExamplesKt.a(mutableState);
            }
            case 5: {
                MutableState mutableState = this.state;
                return PopupMandalaInfoKt.c(mutableState);
            }
            case 6: {
                MutableState mutableState = this.state;
                return PopupMandalaInfoKt.f(mutableState);
            }
            default: {
                MutableState mutableState = this.state;
                return PopupMandalaInfoKt.g(mutableState);
            }
        }
    }
}
