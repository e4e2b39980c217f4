/*
 * Function1 bound to one MutableState that reads its argument by kind: for 0 a String passed to
 * setTopImage, otherwise a Float unboxed and passed to markAnimationClosed.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class StateValueHandler implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ StateValueHandler(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ComposeScrollableWithHeaderKt$ComposeScrollableWithHeader$3$4$1$1.setTopImage(this.state, (String) obj);
            default:
                // Unboxing means a null argument throws NullPointerException and a non-Float
                // throws ClassCastException before markAnimationClosed runs.
                float floatValue = ((Float) obj).floatValue();
                return ComposeGenericHtmlPopupKt.markAnimationClosed(this.state, floatValue);
        }
    }
}
