/*
 * Captures one object and a kind number so one no-argument callback can forward a
 * FlowDirectionView, a MutableIntState or a MutableState to the helper that handles it.
 */
package com.taldario.game.flow_direction;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared lambda body: kind selects which callback runs on the captured target.
public final class FlowDirectionContextLambda implements Function0 {
    public final int kind;
    public final Object target;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The target's runtime type must fit the kind: FlowDirectionView for 0, MutableIntState
        // for 1 and MutableState for any other value, otherwise the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return FlowDirectionView$onCreate$1$1$1.finishActivity((FlowDirectionView) this.target);
            case 1:
                return FlowDirectionViewKt.invokeIncrementCounter((MutableIntState) this.target);
            default:
                return FlowDirectionViewKt.invokeSetTrue((MutableState) this.target);
        }
    }

    public FlowDirectionContextLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
