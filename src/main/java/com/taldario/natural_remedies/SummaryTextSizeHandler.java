/*
 * Serves two unrelated callbacks that share one shape: a stored object plus an int index. For kind
 * 0, target is a Fragment_DetailView and the argument is an Integer. For any other kind, target is
 * a PagerState and the argument is a GraphicsLayerScope.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class SummaryTextSizeHandler implements Function1 {
    // Selects the handler that invoke() calls.
    public final int kind;
    public final Object target;
    public final int index;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                return Fragment_DetailView$onViewCreated$2$1.onViewCreatedIndexChanged((Fragment_DetailView) this.target, this.index, intValue);
            default:
                // For example, target = pagerState and index = 2 call applyPageLayer(pagerState,
                // 2, scope) for that page.
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                return Fragment_VitaSana_ComposeGalleryKt$Fragment_VitaSana_ComposeGallery$2$2.applyPageLayer((PagerState) this.target, this.index, graphicsLayerScope);
        }
    }

    /**
     * The object comes first, then index, then kind.
     */
    public SummaryTextSizeHandler(Object obj, int i, int i10) {
        this.kind = i10;
        this.target = obj;
        this.index = i;
    }
}
