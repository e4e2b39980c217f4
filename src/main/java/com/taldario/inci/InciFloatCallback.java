/*
 * Wraps one target object and, when called with one argument, casts the target and the argument to
 * the types of one of three handlers picked by the selector, then returns that handler's result.
 * Selectors 0 and 1 expect a Float argument and a MutableIntState target. Any other selector
 * expects a KeyboardActionScope argument and a SoftwareKeyboardController target, despite the
 * parameter name.
 */
package com.taldario.inci;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function1;

public final class InciFloatCallback implements Function1 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final Object target;

    public InciFloatCallback(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object floatVal) {
        switch (this.selector) {
            case 0: {
                float floatValue = ((Float) floatVal).floatValue();
                return InciInfoKt.d((MutableIntState) this.target, floatValue);
            }
            case 1: {
                float floatValue = ((Float) floatVal).floatValue();
                return InciTakePictureInfoKt.j((MutableIntState) this.target, floatValue);
            }
            default: {
                return InciViewContainerKt$InciViewContainer$8.a(
                        (SoftwareKeyboardController) this.target,
                        (KeyboardActionScope) floatVal);
            }
        }
    }
}
