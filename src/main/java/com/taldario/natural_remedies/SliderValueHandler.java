/*
 * Turns a MutableState into a one-argument function. Kinds 0 to 4 treat the argument as a Float
 * and pass it to a colour or gallery-info change handler. Any other kind treats it as a
 * LazyGridScope and builds grid content.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// `kind` selects which method the captured state and the argument are forwarded to.
public final class SliderValueHandler implements Function1 {
    public final int kind;
    public final MutableState state;

    public SliderValueHandler(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        Object result = switch (kind) {
            // The Float cast requires a boxed Float; a Double or Integer argument throws
            // ClassCastException.
            case 0 -> ColorsActivityKt.onRedChange(state, (Float) arg);
            case 1 -> ColorsActivityKt.onGreenChange(state, (Float) arg);
            case 2 -> ColorsActivityKt.onBlueChange(state, (Float) arg);
            case 3 -> FragmentHomev2ComposeGalleryInfoKt.onGalleryInfoSizeChange(state, (Float) arg);
            case 4 -> FragmentHomev2ComposeGalleryInfoKt.onGalleryInfoOffsetChange(state, (Float) arg);
            default -> Fragment_Consigli_ComposeKt.consigliGridContent(state, (LazyGridScope) arg);
        };
        return result;
    }
}
