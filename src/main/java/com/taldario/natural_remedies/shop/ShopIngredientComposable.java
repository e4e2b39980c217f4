/*
 * A composable lambda shared by three shop sections, each of which reads target as a different
 * type. Mode 0 expects a MODULEINCI for recomposeShopDetailInci, mode 1 a MODULEPRINCIPIATTIVI for
 * showShopDetailPrincipiAttivi, and any other mode a ShopV2Struct for recomposeShopV2Item. The
 * index is passed through unchanged.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ShopIngredientComposable implements Function2 {
    public final int mode;
    public final Object target;
    public final int index;

    public ShopIngredientComposable(Object obj, int index, int mode) {
        this.mode = mode;
        this.target = obj;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.mode;
        // Both casts happen before the switch, so a bad Composer or Integer fails whatever the
        // mode.
        Composer composer = (Composer) p0;
        int intValue = ((Integer) p1).intValue();
        switch (i) {
            case 0:
                return ShopDetailInciKt.recomposeShopDetailInci((MODULEINCI) this.target, this.index, composer, intValue);
            case 1:
                return ShopDetailPrincipiAttiviKt.showShopDetailPrincipiAttivi((MODULEPRINCIPIATTIVI) this.target, this.index, composer, intValue);
            default:
                return ShopV2ViewListKt.recomposeShopV2Item((ShopV2Struct) this.target, this.index, composer, intValue);
        }
    }
}
