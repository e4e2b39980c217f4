/*
 * Binds one MutableState and, when called with a single argument, gives that state and the
 * argument to one of three handlers picked by the selector. The argument type differs per branch:
 * a String for selector 0, a VideoView for 1, and a GraphicsLayerScope for any other value.
 * Passing another type throws ClassCastException.
 */
package com.taldario.inci;

import android.widget.VideoView;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class InciVideoCallback implements Function1 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;

    public InciVideoCallback(MutableState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (this.selector) {
            case 0: {
                MutableState mutableState = this.state;
                String imagePath = (String) state;
                return InciViewContainerKt$InciViewContainer$8.f(mutableState, imagePath);
            }
            case 1: {
                MutableState mutableState = this.state;
                VideoView videoView = (VideoView) state;
                return InciTakePictureInfoKt.e(mutableState, videoView);
            }
            default: {
                MutableState mutableState = this.state;
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) state;
                return InciTakePictureInfoKt.c(mutableState, graphicsLayerScope);
            }
        }
    }
}
