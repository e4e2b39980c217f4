/*
 * A no-argument action that hands a captured MutableState to one of two helpers. Mode 0 uses
 * ShopDetailImageGalleryKt.toggleGalleryState and any other mode uses
 * ShopDetailInciKt.toggleInciState.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ShopStateThunk implements Function0 {
    public final int mode;
    public final MutableState state;

    public ShopStateThunk(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ShopDetailImageGalleryKt.toggleGalleryState(state);
            default:
                return ShopDetailInciKt.toggleInciState(state);
        }
    }
}
