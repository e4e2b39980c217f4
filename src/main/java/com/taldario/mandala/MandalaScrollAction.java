/*
 * Bundles two MutableStates, a CoroutineScope and two ScrollStates and, when invoked with no
 * arguments, hands all five to LayerSetupKt.j for selector 0 or to MandalaLayerManagerKt.a for any
 * other selector. Both targets receive the values in the same order: state, scope, secondState,
 * scrollState, secondScrollState. Because the paired types match, swapping the two ScrollStates or
 * the two MutableStates at construction goes unnoticed and reaches the target as is.
 */
package com.taldario.mandala;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class MandalaScrollAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;
    public final CoroutineScope scope;
    public final MutableState secondState;
    public final ScrollState scrollState;
    public final ScrollState secondScrollState;

    /**
     * Unlike most neighbours, this constructor takes the selector as its last parameter; every
     * other argument is stored as given.
     */
    public MandalaScrollAction(MutableState state, CoroutineScope scope, MutableState secondState, ScrollState scrollState, ScrollState secondScrollState, int selector) {
        this.selector = selector;
        this.state = state;
        this.scope = scope;
        this.secondState = secondState;
        this.scrollState = scrollState;
        this.secondScrollState = secondScrollState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 is the only special value; 1, 2 or any other number all reach
        // MandalaLayerManagerKt.a.
        switch (this.selector) {
            case 0: {
                MutableState mutableState = this.state;
                CoroutineScope coroutineScope = this.scope;
                MutableState otherState = this.secondState;
                ScrollState scrollState = this.scrollState;
                ScrollState otherScrollState = this.secondScrollState;
                return LayerSetupKt.j(mutableState, coroutineScope, otherState, scrollState, otherScrollState);
            }
            default: {
                MutableState mutableState = this.state;
                CoroutineScope coroutineScope = this.scope;
                MutableState otherState = this.secondState;
                ScrollState scrollState = this.scrollState;
                ScrollState otherScrollState = this.secondScrollState;
                return MandalaLayerManagerKt.a(mutableState, coroutineScope, otherState, scrollState, otherScrollState);
            }
        }
    }
}
