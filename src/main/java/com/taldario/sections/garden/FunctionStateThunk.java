/*
 * Binds a one-argument callback to a MutableState, so that it can run later as a no-argument
 * callback. invoke passes the state first and the function second to one of two DetailKt functions
 * and returns that function's result.
 */
package com.taldario.sections.garden;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared no-argument callback over a callback and a MutableState; mode selects which body runs.
public final class FunctionStateThunk implements Function0 {
    public final Function1 function;
    public final MutableState state;
    public final int mode;

    public FunctionStateThunk(Function1 function, MutableState state, int mode) {
        this.mode = mode;
        this.function = function;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Any mode other than 0 goes to invokeWithStateCallback.
        switch (mode) {
            case 0: {
                // The argument order is state then function, the reverse of the constructor's
                // order.
                return DetailKt.invokeWithStateClickCallback(state, function);
            }
            default: {
                return DetailKt.invokeWithStateCallback(state, function);
            }
        }
    }
}
