/*
 * Function1 that receives text and forwards it together with two captured values. Variant 0 hands
 * a CoroutineScope, a Context and the chosen value to the remember dialog. Any other variant hands
 * a ColumnScope, a MutableState and the new text to the custom glass dialog's field.
 */
package com.taldario.water.components;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class StringInputHandler implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * A CoroutineScope or a ColumnScope, and a Context or a MutableState, depending on the
     * variant.
     */
    public final Object first;
    public final Object second;

    public StringInputHandler(Object obj, Object obj2, int variant) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-String argument fails for every variant.
        String str = (String) obj;
        switch (this.variant) {
            case 0:
                return DialogAskForRememberKt$DialogAskForRemember$3$1.onValueSelected((CoroutineScope) this.first, (Context) this.second, str);
            default:
                return RegisterGlassDialogCustomKt$RegisterGlassDialogCustom$3$1$1$3$2.onTextChange((ColumnScope) this.first, (MutableState) this.second, str);
        }
    }
}
