/*
 * Captures four values and, when invoked with no arguments, casts them to what one of two handlers
 * needs and returns its result. The first constructor stores a Pair and three MutableStates and
 * fixes selector 0. The second stores a CoroutineScope, a MutableFloatState, a MutableState and a
 * Context and fixes selector 1.
 */
package com.taldario.mandala;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class MandalaContextAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;
    /**
     * Holds the Pair for selector 0 and the Context for selector 1.
     */
    public final Object value;
    /**
     * Despite its name, this holds a MutableState under selector 0 and a CoroutineScope under
     * selector 1.
     */
    public final Object scope;
    public final MutableState floatState;

    public MandalaContextAction(MutableState state, Pair value, MutableState secondState, MutableState thirdState) {
        this.selector = 0;
        this.state = state;
        this.value = value;
        this.scope = secondState;
        this.floatState = thirdState;
    }

    public MandalaContextAction(CoroutineScope scope, MutableFloatState floatState, MutableState state, Context activity) {
        this.selector = 1;
        this.scope = scope;
        this.floatState = floatState;
        this.state = state;
        this.value = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                Pair pair = (Pair) this.value;
                return MandalaExamplesKt$MandalaExamples$3$2$1$1$1$1$1$1$1$1$1$1.a(this.state, pair, (MutableState) this.scope, this.floatState);
            }
            default: {
                return MainActivityKt.d((CoroutineScope) this.scope, (MutableFloatState) this.floatState, this.state, (Context) this.value);
            }
        }
    }
}
