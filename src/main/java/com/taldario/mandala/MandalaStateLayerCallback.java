/*
 * Binds one State and, when called with one argument, gives both to a handler. Selector 0 treats
 * the state as a MutableFloatState and the argument as a Float for MainActivityKt.h. Any other
 * selector passes the plain State and a GraphicsLayerScope to PopupMandalaInfoKt.h.
 */
package com.taldario.mandala;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class MandalaStateLayerCallback implements Function1 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final State state;

    /**
     * The selector comes before the state here, the reverse of the sibling callbacks.
     */
    public MandalaStateLayerCallback(int selector, State state) {
        this.selector = selector;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: {
                State scale = this.state;
                return MainActivityKt.h((MutableFloatState) scale, ((Float) value).floatValue());
            }
            default: {
                State rotationAngle = this.state;
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) value;
                return PopupMandalaInfoKt.h(rotationAngle, graphicsLayerScope);
            }
        }
    }
}
