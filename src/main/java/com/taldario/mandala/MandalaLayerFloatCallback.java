/*
 * Binds one MutableState and, when called with a Float, unboxes it and passes the state and value
 * to LayerSetupKt.d for selector 0, or to PopupMandalaInfoKt.b for any other selector.
 */
package com.taldario.mandala;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class MandalaLayerFloatCallback implements Function1 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;

    /**
     * Accepts any selector; only 0 is treated specially.
     */
    public MandalaLayerFloatCallback(MutableState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object rotation) {
        switch (this.selector) {
            case 0: {
                MutableState mutableState = this.state;
                // A null or non-Float argument throws here, before either handler runs.
                float floatValue = ((Float) rotation).floatValue();
                return LayerSetupKt.d(mutableState, floatValue);
            }
            default: {
                MutableState mutableState = this.state;
                float floatValue = ((Float) rotation).floatValue();
                return PopupMandalaInfoKt.b(mutableState, floatValue);
            }
        }
    }
}
