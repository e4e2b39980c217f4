/*
 * Takes a GraphicsLayerScope on each call and passes it to one of three handlers chosen by the
 * selector. It captures no state, so every instance with the same selector behaves the same.
 */
package com.taldario.mandala;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class MandalaGraphicsLayerCallback implements Function1 {
    // Selects which lambda body invoke runs.
    public final int selector;

    public MandalaGraphicsLayerCallback(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object graphicsLayerScope) {
        // Selector 0 uses LayerSetupKt$ImagePopup$2.a, 1 uses
        // MandalaExamplesKt$MandalaExamples$3.a, and anything else uses CanvasViewKt.b.
        switch (this.selector) {
            case 0: {
                return LayerSetupKt$ImagePopup$2.a((GraphicsLayerScope) graphicsLayerScope);
            }
            case 1: {
                return MandalaExamplesKt$MandalaExamples$3.a((GraphicsLayerScope) graphicsLayerScope);
            }
            default: {
                return CanvasViewKt.b((GraphicsLayerScope) graphicsLayerScope);
            }
        }
    }
}
