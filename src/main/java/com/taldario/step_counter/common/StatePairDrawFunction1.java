/*
 * One-argument function capturing two Compose States that feed a drawing or graphics-layer helper.
 * Kind 0 draws the loading circle on a DrawScope through CircleGraphKt; any other kind applies
 * scale and rotation to a GraphicsLayerScope through StartButtonKt.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class StatePairDrawFunction1 implements Function1 {
    public final int kind;
    public final State firstState;
    public final State secondState;

    /**
     * The states are passed on in the order received, so swapping them changes which value each
     * helper reads as its first and second state.
     */
    public StatePairDrawFunction1(State state, State state2, int i) {
        this.kind = i;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CircleGraphKt.drawLoadingCircleCanvas(this.firstState, this.secondState, (DrawScope) obj);
            default:
                return StartButtonKt.applyScaleAndRotation(this.firstState, this.secondState, (GraphicsLayerScope) obj);
        }
    }
}
