/*
 * Captures the level, expanded flag, scroll position, selection, value map, change callback and
 * code of one block, so the block can be passed as a two-argument body. invoke takes the Composer
 * and the changed flags from its caller and forwards them, with every captured field, to one of
 * two DetailKt functions. The fields are final, so each recomposition call sees the same captured
 * objects.
 */
package com.taldario.sections.garden;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content block (composer, changed flags); mode selects which body runs.
public final class ComposeLambda implements Function2 {
    public final int level;
    public final MutableState expanded;
    public final ScrollState scrollState;
    public final MutableState selected;
    public final Map values;
    public final Function1 onChange;
    /**
     * Only passed through as the seventh argument; nothing in this class reads it.
     */
    public final int code;
    public final int mode;

    public ComposeLambda(int level, MutableState expanded, ScrollState scrollState, MutableState selected, Map values, Function1 onChange, int code, int mode) {
        this.mode = mode;
        this.level = level;
        this.expanded = expanded;
        this.scrollState = scrollState;
        this.selected = selected;
        this.values = values;
        this.onChange = onChange;
        this.code = code;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Only mode 0 is singled out; every other value runs mainButtonUpdateScope.
        switch (mode) {
            case 0: {
                // o1 is unboxed from Integer, so a null or non-Integer second argument throws
                // before the target is reached.
                return DetailKt.shareItemsUpdateScope(level, expanded, scrollState, selected, values, onChange, code, (Composer)o, ((Integer)o1));
            }
            default: {
                return DetailKt.mainButtonUpdateScope(level, expanded, scrollState, selected, values, onChange, code, (Composer)o, ((Integer)o1));
            }
        }
    }
}
