/*
 * Applies a graphics layer change driven by two States, chosen by kind. Kind 0 applies alpha and
 * scale, kind 1 applies popup graphics, and any other kind applies scale and alpha, each using the
 * same layer scope argument.
 */
package com.taldario.inci;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class InciStartLayerAnimation implements Function1 {
    public final int kind;
    public final State first;
    public final State second;

    @Override
    public final Object invoke(Object obj) {
        // Casts before the switch, so a non-GraphicsLayerScope argument throws for every kind.
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
        switch (this.kind) {
            case 0:
                return InciCameraSearcherAnimationKt.applyAlphaAndScale(this.first, this.second, graphicsLayerScope);
            case 1:
                return InciInfoKt.applyPopupGraphics(this.first, this.second, graphicsLayerScope);
            default:
                return InciTakePictureInfoKt.applyScaleAlpha(this.first, this.second, graphicsLayerScope);
        }
    }

    /**
     * Both States are forwarded in the same order to every target.
     */
    public InciStartLayerAnimation(State state, State state2, int i) {
        this.kind = i;
        this.first = state;
        this.second = state2;
    }
}
