/*
 * Holds two Compose State objects and, when invoked with a GraphicsLayerScope, hands both to a
 * layer-configuring function: the scrollable header's applyGraphicsLayer for kind 0 and the HTML
 * popup's applyScaleAndAlpha otherwise.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class GraphicsLayerBinder implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ State state;
    /**
     * Always passed as the second State, in both branches.
     */
    public final /* synthetic */ State scaleState;

    public /* synthetic */ GraphicsLayerBinder(State state, State state2, int i) {
        this.kind = i;
        this.state = state;
        this.scaleState = state2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Cast before the switch, so a non-scope argument fails for every kind.
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
        switch (i) {
            case 0:
                return ComposeScrollableWithHeaderKt$ComposeScrollableWithHeader$3$4$1$1.applyGraphicsLayer(this.state, this.scaleState, graphicsLayerScope);
            default:
                return ComposeGenericHtmlPopupKt.applyScaleAndAlpha(this.state, this.scaleState, graphicsLayerScope);
        }
    }
}
