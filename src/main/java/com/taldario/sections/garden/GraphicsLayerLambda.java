/*
 * Holds a target and a State, and when the layer is applied it forwards the GraphicsLayerScope it
 * receives to one of three functions. The mode decides how target and state are cast, so the
 * constructor's arguments must match the mode they will be used with.
 */
package com.taldario.sections.garden;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

// Shared graphicsLayer block; mode selects which body runs.
public final class GraphicsLayerLambda implements Function1 {
    /**
     * A State in modes 0 and 1, and a ScrollState in every other mode.
     */
    public final Object target;
    public final int mode;
    /**
     * In the default mode this must also be a MutableState, because it is cast to one there.
     */
    public final State state;

    public GraphicsLayerLambda(Object target, State state, int mode) {
        this.mode = mode;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        // The cast happens before the switch, so an argument that is not a GraphicsLayerScope
        // fails in every mode.
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) o;
        switch (mode) {
            case 0:
                return DetailImageZoomKt$DetailImageZoom$3.applyGraphicsLayer((State) target, state, graphicsLayerScope);
            case 1:
                return PopupInfoKt.applyScaleAndAlpha((State) target, state, graphicsLayerScope);
            default:
                return DetailKt.applyScrollAlphaAndTranslation((ScrollState) target, (MutableState) state, graphicsLayerScope);
        }
    }
}
