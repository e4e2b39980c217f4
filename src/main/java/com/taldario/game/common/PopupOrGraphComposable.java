/*
 * Adapts a Compose recomposition callback to a Kotlin Function2 that takes a Composer and an
 * Integer. Kind 0 routes to recomposePopupHelpView and any other kind to recomposeCircleGraph.
 * Both stored states and the stored changed value are passed through unchanged.
 */
package com.taldario.game.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.water.components.CircleGraphKt;

import kotlin.jvm.functions.Function2;

// Recomposes either the popup help view or the circle graph, selected by kind
public final class PopupOrGraphComposable implements Function2 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final int changed;

    public PopupOrGraphComposable(MutableState mutableState, MutableState mutableState2, int i, int i2) {
        this.kind = i2;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer. It is unboxed before dispatch and passed with
        // the Composer cast from the first argument, so a wrong type throws ClassCastException.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                int i = this.changed;
                return PopupHelpViewKt.recomposePopupHelpView(mutableState, mutableState2, i, (Composer) obj, intValue);
            default:
                MutableState mutableState3 = this.firstState;
                MutableState mutableState4 = this.secondState;
                int i2 = this.changed;
                return CircleGraphKt.recomposeCircleGraph(mutableState3, mutableState4, i2, (Composer) obj, intValue);
        }
    }
}
