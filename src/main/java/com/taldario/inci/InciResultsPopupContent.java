/*
 * Captures a MutableState, a label and an index, and when invoked with a Composer and an Integer
 * passes the index, label and state to one of two rendering functions. The two constructors take
 * the same types in different orders, and that order alone sets the selector.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.sections.garden.PopupInfoKt;

import kotlin.jvm.functions.Function2;

public final class InciResultsPopupContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;
    public final String label;
    public final int index;

    /**
     * Putting the state first fixes selector 1, so invoke reaches PopupInfoKt.h through the
     * default branch.
     */
    public InciResultsPopupContent(MutableState state, String label, int index) {
        this.selector = 1;
        this.state = state;
        this.label = label;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                MutableState state = this.state;
                return InciResultsKt.c(this.index, this.label, state, currentComposer, intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String label = this.label;
                return PopupInfoKt.h(this.index, label, this.state, currentComposer, intValue);
            }
        }
    }

    /**
     * Putting the label first fixes selector 0, which routes to InciResultsKt.c.
     */
    public InciResultsPopupContent(String label, MutableState state, int index) {
        this.selector = 0;
        this.label = label;
        this.state = state;
        this.index = index;
    }
}
