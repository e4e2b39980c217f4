/*
 * A composable lambda for the item image gallery. It captures the gallery MutableState, the shop
 * item, a Function1 callback and an index, and on each call forwards them with the Composer and
 * the boxed Integer that Compose passes in. Mode 0 recomposes the gallery and any other mode the
 * gallery view.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShopImageGalleryComposable implements Function2 {
    public final int mode;
    public final MutableState state;
    public final Struct_ShopItems items;
    public final Function1 function;
    public final int index;

    /**
     * index and mode are adjacent ints, so swapping them still compiles but changes which
     * composable runs.
     */
    public ShopImageGalleryComposable(MutableState state, Struct_ShopItems items, Function1 function, int index, int mode) {
        this.mode = mode;
        this.state = state;
        this.items = items;
        this.function = function;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0:
                return ShopDetailImageGalleryKt.recomposeImageGallery(state, items, function, index, (Composer) p0, ((Integer) p1).intValue());
            default:
                return ShopDetailImageGalleryKt.recomposeImageGalleryView(state, items, function, index, (Composer) p0, ((Integer) p1).intValue());
        }
    }
}
