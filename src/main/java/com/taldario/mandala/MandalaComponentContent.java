/*
 * Holds a title, a Brush, a subtitle, a click action and an index, and when invoked with a
 * Composer and an Integer passes them to one of two ComponentsViewKt rendering functions. Both
 * branches use the same argument order (title, brush, subtitle, onClick, index, Composer, int), so
 * the selector alone decides the target.
 */
package com.taldario.mandala;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Brush;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MandalaComponentContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final String title;
    public final Brush brush;
    public final String subtitle;
    public final Function0 onClick;
    public final int index;

    /**
     * Taking the Brush second fixes selector 0, which routes to ComponentsViewKt.c.
     */
    public MandalaComponentContent(String title, Brush brush, String subtitle, Function0 onClick, int index) {
        this.selector = 0;
        this.title = title;
        this.brush = brush;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        // The constructors can set only the values 0 and 1, and 1 falls to the default branch.
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String title = this.title;
                String subtitle = this.subtitle;
                Function0 onClick = this.onClick;
                int index = this.index;
                return ComponentsViewKt.c(title, this.brush, subtitle, onClick, index, currentComposer,
                        intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String title = this.title;
                Function0 onClick = this.onClick;
                int index = this.index;
                return ComponentsViewKt.g(title, this.brush, this.subtitle, onClick, index,
                        currentComposer, intValue);
            }
        }
    }

    /**
     * Taking the subtitle second fixes selector 1, which routes to ComponentsViewKt.g. Swapping
     * the two middle arguments at a call site therefore changes which function renders.
     */
    public MandalaComponentContent(String title, String subtitle, Brush brush, Function0 onClick, int index) {
        this.selector = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.brush = brush;
        this.onClick = onClick;
        this.index = index;
    }
}
