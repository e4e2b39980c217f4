/*
 * Holds two strings and an index and, when invoked with a Composer and an Integer, forwards the
 * text, subtitle and index, then the Composer and the unboxed int, to one of three rendering
 * functions. Selector 0 calls InciHomeListKt.d, 1 calls DetailKt.c, and any other value calls
 * HelpViewKt.f.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;

import com.taldario.sections.garden.DetailKt;
import com.taldario.step_counter.common.HelpViewKt;

import kotlin.jvm.functions.Function2;

public final class InciScreenContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final String text;
    public final String subtitle;
    public final int index;

    /**
     * Unlike its neighbours, this constructor takes the index and selector before the strings. A
     * call such as new InciScreenContent(3, 1, "a", "b") renders through DetailKt.c with index 3.
     */
    public InciScreenContent(int index, int selector , String text, String subtitle) {
        this.selector = selector;
        this.text = text;
        this.subtitle = subtitle;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String subtitle = this.subtitle;
                int index = this.index;
                return InciHomeListKt.d(this.text, subtitle, index, currentComposer, intValue);
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String subtitle = this.subtitle;
                int index = this.index;
                return DetailKt.c(this.text, subtitle, index, currentComposer, intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String subtitle = this.subtitle;
                int index = this.index;
                return HelpViewKt.f(this.text, subtitle, index, currentComposer, intValue);
            }
        }
    }
}
