/*
 * Zero-argument function that captures a MutableState and a second untyped value. Kind 0 treats
 * that value as another MutableState and calls
 * ForgotToStartDialogKt$ForgotToStartDialog$8$1$2.resetPickers$lambda$0. Any other kind casts it
 * to String and passes it to ViewSwitcherButtonKt.setCurrentValue$lambda$0.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateStringFunction0 implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Object argument;

    public StateStringFunction0(MutableState mutableState, Object obj, int i) {
        this.kind = i;
        this.state = mutableState;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ForgotToStartDialogKt$ForgotToStartDialog$8$1$2.resetPickers$lambda$0(this.state, (MutableState) this.argument);
            default:
                // A null argument passes the String cast, so in that case the helper receives
                // null.
                return ViewSwitcherButtonKt.setCurrentValue$lambda$0(this.state, (String) this.argument);
        }
    }
}
