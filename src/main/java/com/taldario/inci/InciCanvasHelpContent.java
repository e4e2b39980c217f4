/*
 * Holds three MutableState objects and an index, and when called with a Composer and an Integer
 * forwards all of them to one of three rendering functions chosen by the selector. Every branch
 * uses the same argument order: first, second, third, index, then the Composer and the unboxed
 * int. Nothing is stored between calls, so one instance can be invoked repeatedly.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.mandala.CanvasViewKt;
import com.taldario.step_counter.common.HelpViewKt;

import kotlin.jvm.functions.Function2;

public final class InciCanvasHelpContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;
    public final int index;

    public InciCanvasHelpContent(MutableState state, MutableState secondState, MutableState thirdState, int index, int selector) {
        this.selector = selector;
        this.first = state;
        this.second = secondState;
        this.third = thirdState;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        // Selector 0 goes to InciResultsKt.g and 1 to CanvasViewKt.c; any other value, for example
        // 2 or -1, goes to HelpViewKt.c.
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // A null or non-Integer second argument throws here, before any target runs.
                int intValue = ((Integer) intVal).intValue();
                MutableState thirdState = this.third;
                int index = this.index;
                return InciResultsKt.g(this.first, this.second, thirdState, index, currentComposer, intValue);
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                MutableState thirdState = this.third;
                int index = this.index;
                return CanvasViewKt.c(this.first, this.second, thirdState, index, currentComposer, intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                MutableState thirdState = this.third;
                int index = this.index;
                return HelpViewKt.c(this.first, this.second, thirdState, index, currentComposer, intValue);
            }
        }
    }
}
