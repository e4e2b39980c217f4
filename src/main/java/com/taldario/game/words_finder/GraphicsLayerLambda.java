/*
 * A graphics-layer callback that holds two read-only states. invoke() hands them, with the
 * GraphicsLayerScope, to PopupInfoKt.applyLayerFromStates when the id is 0, and to the
 * WordsFinderGameKt function of the same name for any other id.
 */
package com.taldario.game.words_finder;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda implements Function1 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final State firstState;
    public final State secondState;

    /**
     * Callers pass the id directly here, and any value other than 0 selects the WordsFinderGameKt
     * variant.
     */
    public GraphicsLayerLambda(State state, State state2, int i) {
        this.lambdaId = i;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GraphicsLayerScope scope = (GraphicsLayerScope) obj;
        switch (this.lambdaId) {
            case 0:
                return PopupInfoKt.applyLayerFromStates(this.firstState, this.secondState, scope);
            default:
                return WordsFinderGameKt.applyLayerFromStates(this.firstState, this.secondState, scope);
        }
    }
}
