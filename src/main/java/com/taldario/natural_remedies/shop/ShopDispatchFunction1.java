/*
 * A Function1 that serves two callbacks, chosen by mode. Mode 0 casts target to ShopDetail and the
 * argument to String for onFillViewShopText. Any other mode casts them to ShopV2ViewModel and
 * LazyListScope for buildShopV2List.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

public final class ShopDispatchFunction1 implements Function1 {
    public final int mode;
    public final Object target;

    public ShopDispatchFunction1(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // A target whose type does not match its mode fails here with a ClassCastException.
        switch (mode) {
            case 0:
                return ShopDetail$FillViewShop$4.onFillViewShopText((ShopDetail) this.target, (String) p0);
            default:
                return ShopV2ViewListKt.buildShopV2List((ShopV2ViewModel) this.target, (LazyListScope) p0);
        }
    }
}
