/*
 * Function0 for the minus and plus buttons of a settings stepper, passing the captured state and
 * change callback to GenericSettingsPlusMinusKt. The constructor's parameter order picks the
 * button: state first gives variant 0, minus, and callback first gives variant 1, plus.
 */
package com.taldario.water.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlusMinusAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState state;
    public final Function1 callback;

    public PlusMinusAction(MutableState mutableState, Function1 function1) {
        this.variant = 0;
        this.state = mutableState;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return GenericSettingsPlusMinusKt.onMinusClick(this.state, this.callback);
            default:
                // Plus receives the same state and callback as minus, in the same order.
                return GenericSettingsPlusMinusKt.onPlusClick(this.state, this.callback);
        }
    }

    public PlusMinusAction(Function1 function1, MutableState mutableState) {
        this.variant = 1;
        this.callback = function1;
        this.state = mutableState;
    }
}
