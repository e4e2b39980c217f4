/*
 * One-argument function capturing two MutableStates for two unrelated uses. Kind 0 unboxes a
 * Boolean argument and passes it with both states to
 * ForgotToStartDialogKt$ForgotToStartDialog$8$1$2.onSwitchChanged$lambda$0. Any other kind passes
 * the states with a DisposableEffectScope to HelpViewKt.createHelpDisposeEffect$lambda$2.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class StateBooleanFunction1 implements Function1 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * The kind sits between the two states in the parameter list, while the fields keep the states
     * in the order given.
     */
    public StateBooleanFunction1(MutableState mutableState, int i, MutableState mutableState2) {
        this.kind = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument throws NullPointerException here during unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return ForgotToStartDialogKt$ForgotToStartDialog$8$1$2.onSwitchChanged$lambda$0(this.firstState, this.secondState, booleanValue);
            default:
                return HelpViewKt.createHelpDisposeEffect$lambda$2(this.firstState, this.secondState, (DisposableEffectScope) obj);
        }
    }
}
