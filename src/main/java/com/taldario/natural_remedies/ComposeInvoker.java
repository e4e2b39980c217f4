/*
 * Adapts four composable restart functions to Kotlin's two-argument function shape, which receives
 * a Composer and a boxed int. The stored target and index are passed on together with those two
 * arguments. The kind chosen at construction decides both the function called and the type the
 * target is cast to.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.natural_remedies.common.CalendarListStruct;

import kotlin.jvm.functions.Function2;

// Dispatches to the composable restart lambda selected by kind.
public final class ComposeInvoker implements Function2 {

    public final int kind;
    public final Object target;
    public final int index;

    public ComposeInvoker(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The boxed Integer is unboxed once, so every branch receives a primitive int. A null
        // value here would throw NullPointerException before any branch runs.
        int changedValue = (Integer) changed;
        // The target is cast to a different type in each branch, so kind and target must match.
        // For example, kind 2 with a CalendarListStruct target throws ClassCastException at the
        // MutableState cast. Every kind of 3 or more goes to rowContent.
        switch (kind) {
            case 0: return AllToolsViewRowKt.recomposeRow((AllToolsViewDataStruct) target, index, (Composer) composer, changedValue);
            case 1: return Fragment_Consigli_ComposeKt.invokeFragmentConsigliCard((CalendarListStruct) target, index, (Composer) composer, changedValue);
            case 2: return Fragment_DetailView_SimilarKt.recomposeSwitcher((MutableState) target, index, (Composer) composer, changedValue);
            default: return Fragment_VitaSana_ComposeMenuKt.rowContent((Fragment_VitaSana_ComposeMenuStruct) target, index, (Composer) composer, changedValue);
        }
    }
}
