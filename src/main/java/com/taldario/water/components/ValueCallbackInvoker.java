/*
 * Function0 that, when invoked, passes a captured String and a one-argument callback to a handler.
 * Variant 0 is an option in the remember dialog, and 1, 2 and 3 are the three switch buttons; any
 * value above 3 or below 0 also reaches the third.
 */
package com.taldario.water.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackInvoker implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Function1 callback;
    public final String value;

    /**
     * The variant comes first here, and the String comes before the callback in the parameters,
     * although the fields are set in the other order.
     */
    public ValueCallbackInvoker(int variant, String str, Function1 function1) {
        this.variant = variant;
        this.callback = function1;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DialogAskForRememberKt.onOptionClick(this.value, this.callback);
            case 1:
                return SwitchButtonKt.onFirstSwitchClick(this.value, this.callback);
            case 2:
                return SwitchButtonKt.onSecondSwitchClick(this.value, this.callback);
            default:
                return SwitchButtonKt.onThirdSwitchClick(this.value, this.callback);
        }
    }
}
