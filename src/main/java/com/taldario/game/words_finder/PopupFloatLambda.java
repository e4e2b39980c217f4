/*
 * A one-argument callback that holds one state and serves two roles. For ids 0 and 1 it receives a
 * boxed Float and passes it, with the state cast to MutableState, to a float-change handler. For
 * any other id it receives a GraphicsLayerScope and applies a layer from the state.
 */
package com.taldario.game.words_finder;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class PopupFloatLambda implements Function1 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    /**
     * Typed as State, but ids 0 and 1 need a MutableState, so a read-only State there throws
     * ClassCastException.
     */
    public final State state;

    public PopupFloatLambda(int id, State state) {
        this.lambdaId = id;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0: {
                // Unboxing a null Float here throws NullPointerException.
                float floatValue = (Float) obj;
                return PopupInfoKt.onFloatValueChange((MutableState) this.state, floatValue);
            }
            case 1: {
                float floatValue = (Float) obj;
                return WordsFinderGameKt.onFloatValueChange((MutableState) this.state, floatValue);
            }
            default:
                return PopupInfoKt.applyLayerFromState(this.state, (GraphicsLayerScope) obj);
        }
    }
}
