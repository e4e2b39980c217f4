/*
 * Applies one of three scale transforms to a GraphicsLayerScope, reading the captured State. Each
 * invoke casts its argument to the scope and returns the chosen function's result.
 */
package com.taldario.sections.garden;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

// Shared graphicsLayer block over a State; mode selects which body runs.
public final class StateGraphicsLambda implements Function1 {
    public final State state;
    public final int mode;

    /**
     * Unlike the other shared classes, this constructor takes the mode first and the captured
     * value second.
     */
    public StateGraphicsLambda(int mode, State state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        // Mode 0 selects the share item, mode 1 the main button, and any other value
        // PopupInfoKt.applyScale.
        switch (mode) {
            case 0: {
                return DetailKt.applyShareItemScale(state, (GraphicsLayerScope) o);
            }
            case 1: {
                return DetailKt.applyMainButtonScale(state, (GraphicsLayerScope) o);
            }
            default: {
                return PopupInfoKt.applyScale(state, (GraphicsLayerScope) o);
            }
        }
    }
}
