/*
 * Graphics-layer block holding two State objects; given a GraphicsLayerScope, it passes both
 * states and the scope to one static routine chosen by $id. Id 0 goes to the news container's
 * applyGraphicsLayer, 1 to applyImageGraphicsLayer and 2 to applyZoomFadeLayer. Any other id goes
 * to Fragment_Premium_V2Kt.applyScaleAndAlpha.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class StateGraphicsLayerFunction implements Function1 {
    public final int $id;
    public final State firstState;
    public final State secondState;

    /**
     * The two states are stored in argument order and passed on in that order, so swapping them at
     * construction swaps their roles in the chosen routine.
     */
    public StateGraphicsLayerFunction(State state, State state2, int n) {
        this.$id = n;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.$id) {
            default: {
                return Fragment_Premium_V2Kt.applyScaleAndAlpha(this.firstState, this.secondState, (GraphicsLayerScope)object);
            }
            case 2: {
                return ColorsActivityKt.applyZoomFadeLayer(this.firstState, this.secondState, (GraphicsLayerScope)object);
            }
            case 1: {
                return ColorsActivityKt.applyImageGraphicsLayer(this.firstState, this.secondState, (GraphicsLayerScope)object);
            }
            case 0: 
        }
        return LastNewsViewV2ContainerKt$LastNewsViewV2Container$2$3$1$1.applyGraphicsLayer(this.firstState, this.secondState, (GraphicsLayerScope)object);
    }
}
