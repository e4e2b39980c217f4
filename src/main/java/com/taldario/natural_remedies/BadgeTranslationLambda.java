/*
 * Wraps one of three static callbacks as a Kotlin single-argument function, so a caller can pass a
 * grid span calculation or a graphics layer block as a value.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class BadgeTranslationLambda implements Function1 {
    // Selects the handler that invoke() calls.
    public final int kind;

    /**
     * The argument becomes kind: 0 and 1 choose a span function, and any other value chooses the
     * graphics layer function.
     */
    public BadgeTranslationLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CalendarListViewContainerKt.headerSpan((LazyGridItemSpanScope) obj);
            case 1:
                return CalendarListViewContainerKt.itemSpan((LazyGridItemSpanScope) obj);
            default:
                // The argument must be a GraphicsLayerScope here, or the cast throws
                // ClassCastException.
                return GenericDetailTextFormattedKeyPointsKt.applyGraphicsLayer((GraphicsLayerScope) obj);
        }
    }
}
