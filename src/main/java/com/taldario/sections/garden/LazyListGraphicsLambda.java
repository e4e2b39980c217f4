/*
 * Captures a LazyListState and an item index as a graphicsLayer block. On each invoke it passes
 * the index, the state and the GraphicsLayerScope it receives to DetailKt.applyImageScale, and
 * returns that result.
 */
package com.taldario.sections.garden;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class LazyListGraphicsLambda implements Function1 {
    public final int index;
    public final LazyListState listState;

    /**
     * The constructor takes the list state first, but applyImageScale receives the index first.
     */
    public LazyListGraphicsLambda(LazyListState listState, int index) {
        this.index = index;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object o) {
        return DetailKt.applyImageScale(this.index, this.listState, (GraphicsLayerScope) o);
    }
}
