/*
 * Keeps three strings and an index and, when invoked with a Composer and an Integer, forwards them
 * in the same order to one of two rendering functions. Selector 0 targets InciInfoKt.f; every
 * other value, such as 1, targets DetailVideoKt.e.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;

import com.taldario.sections.garden.DetailVideoKt;

import kotlin.jvm.functions.Function2;

public final class InciInfoContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final String title;
    public final String subtitle;
    public final String description;
    /**
     * Handed to the target just before the Composer, after the three strings.
     */
    public final int index;

    public InciInfoContent(String title, String subtitle, String description, int index, int selector) {
        this.selector = selector;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // The Integer must be non-null because it is unboxed before the call; a Composer
                // of another type fails the cast above.
                int intValue = ((Integer) intVal).intValue();
                String description = this.description;
                int index = this.index;
                return InciInfoKt.f(this.title, this.subtitle, description, index, currentComposer, intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String description = this.description;
                int index = this.index;
                return DetailVideoKt.e(this.title, this.subtitle, description, index, currentComposer, intValue);
            }
        }
    }
}
