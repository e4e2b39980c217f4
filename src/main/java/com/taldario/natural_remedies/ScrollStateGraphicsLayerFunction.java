/*
 * Graphics-layer block that captures a ScrollState. When invoked with a GraphicsLayerScope, it
 * passes both to ColorsActivityKt.applyScrollParallax when $id is 0, and to
 * Fragment_VitaSana_ComposeContainerKt.applyScrollTranslation for any other id. The ScrollState
 * object itself is passed on each call, not a captured offset.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.ScrollState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class ScrollStateGraphicsLayerFunction implements Function1 {
    public final int $id;
    public final ScrollState scrollState;

    public ScrollStateGraphicsLayerFunction(ScrollState scrollState, int n) {
        this.$id = n;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.$id) {
            default: {
                return Fragment_VitaSana_ComposeContainerKt.applyScrollTranslation(this.scrollState, (GraphicsLayerScope)object);
            }
            case 0: 
        }
        return ColorsActivityKt.applyScrollParallax(this.scrollState, (GraphicsLayerScope)object);
    }
}
