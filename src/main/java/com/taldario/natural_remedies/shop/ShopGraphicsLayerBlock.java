/*
 * A graphics-layer block that applies a State-driven transform to a GraphicsLayerScope, chosen
 * among three targets by mode: 0 gives the scale on a selected colour option card, 1 the gallery
 * image layer, and any other value the gallery indicator layer.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class ShopGraphicsLayerBlock implements Function1 {
    public final int mode;
    public final State state;

    /**
     * Unlike in the sibling classes, mode is the first argument of this constructor.
     */
    public ShopGraphicsLayerBlock(int mode, State state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (mode) {
            case 0:
                return ShopDetailOptionChooserKt$ShopDetailOptionChooserColorCard$2$2.applyScaleOnSelect(state, (GraphicsLayerScope) p0);
            case 1:
                return ShopDetailImageGalleryKt.applyGalleryImageLayer(state, (GraphicsLayerScope) p0);
            default:
                return ShopDetailImageGalleryKt.applyGalleryIndicatorLayer(state, (GraphicsLayerScope) p0);
        }
    }
}
