/*
 * Holds two untyped objects, an enabled flag, a click action and an index, and when invoked with a
 * Composer and an Integer passes them to one of two rendering functions. Selector 0 casts first
 * and second to String for ComponentsViewKt.h; any other value casts them to MutableState for
 * Fragment_DetailView_SourceTypeKt.c.
 */
package com.taldario.mandala;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.natural_remedies.Fragment_DetailView_SourceTypeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MandalaSourceTypeContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final Object first;
    public final Object second;
    /**
     * Passed through unchanged in both branches; this class never reads it itself.
     */
    public final boolean enabled;
    public final Function0 onClick;
    public final int index;

    public MandalaSourceTypeContent(Object first, Object second, boolean enabled, Function0 onClick, int index, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.onClick = onClick;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // A null Integer or wrong argument types throw before either target is reached,
                // and first and second are cast only inside the chosen call.
                int intValue = ((Integer) intVal).intValue();
                Function0 onClick = this.onClick;
                int index = this.index;
                return ComponentsViewKt.h((String) this.first, (String) this.second, this.enabled, onClick, index, currentComposer, intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                Function0 onClick = this.onClick;
                int index = this.index;
                return Fragment_DetailView_SourceTypeKt.c((MutableState) this.first, (MutableState) this.second, this.enabled, onClick, index, currentComposer, intValue);
            }
        }
    }
}
