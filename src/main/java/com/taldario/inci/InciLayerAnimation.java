/*
 * Applies an animated value from one State to a graphics layer. Kind 0 translates, kind 1 applies
 * the close graphics, and any other kind scales, each receiving the State and the layer scope
 * passed to invoke.
 */
package com.taldario.inci;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class InciLayerAnimation implements Function1 {
    public final int kind;
    public final State state;

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a GraphicsLayerScope for every kind.
        switch (this.kind) {
            case 0:
                return InciCameraSearcherAnimationKt.applyTranslation(this.state, (GraphicsLayerScope) obj);
            case 1:
                return InciInfoKt.applyCloseGraphics(this.state, (GraphicsLayerScope) obj);
            default:
                return InciTakePictureInfoKt.applyScaleLayer(this.state, (GraphicsLayerScope) obj);
        }
    }

    /**
     * Here the kind is the first parameter, unlike in the sibling classes that take it last.
     */
    public InciLayerAnimation(int i, State state) {
        this.kind = i;
        this.state = state;
    }
}
