/*
 * Wraps a LazyGridState as a no-argument Kotlin function. Calling it returns one of three scroll
 * calculations from CalendarListViewContainerKt, picked by the kind fixed at construction.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.jvm.functions.Function0;

// Dispatches to the grid scroll calculation selected by kind.
public final class CalendarGridInvoker implements Function0 {

    public final int kind;
    public final LazyGridState state;

    public CalendarGridInvoker(LazyGridState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // Only 0 and 1 have their own branches. Any other kind, negative values included, goes to
        // calculateScrollProgress, so no kind value is ever rejected.
        switch (kind) {
            case 0: return CalendarListViewContainerKt.calculateScrollFraction(state);
            case 1: return CalendarListViewContainerKt.calculateScrollOffsetAlpha(state);
            default: return CalendarListViewContainerKt.calculateScrollProgress(state);
        }
    }
}
