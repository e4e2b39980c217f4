/*
 * A Float callback for gallery gestures that unboxes its argument and writes through the captured
 * MutableState. Mode 0 forwards it to onGalleryZoomChange and any other mode to
 * onGalleryOffsetChange.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ShopGallerySlideCallback implements Function1 {
    public final int mode;
    public final MutableState state;

    public ShopGallerySlideCallback(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    /**
     * Unboxing with floatValue means a null argument throws a NullPointerException.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (mode) {
            case 0:
                return ShopDetailImageGalleryKt.onGalleryZoomChange(state, ((Float) p0).floatValue());
            default:
                return ShopDetailImageGalleryKt.onGalleryOffsetChange(state, ((Float) p0).floatValue());
        }
    }
}
