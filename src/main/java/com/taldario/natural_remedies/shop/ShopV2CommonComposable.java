/*
 * A composable lambda for ShopV2 layouts that passes a captured spacing and content lambda to
 * ShopV2CommonViewsKt. Mode 0 calls recomposeSpacedRow and any other mode calls
 * recomposeSpacedColumn. The captured flags and the Integer that Compose supplies are both handed
 * on with the Composer.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ShopV2CommonComposable implements Function2 {
    public final int mode;
    public final float spacing;
    public final Function2 content;
    public final int flags;

    public ShopV2CommonComposable(float spacing, Function2 content, int flags, int mode) {
        this.mode = mode;
        this.spacing = spacing;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.mode;
        Composer composer = (Composer) p0;
        int intValue = ((Integer) p1).intValue();
        switch (i) {
            case 0:
                return ShopV2CommonViewsKt.recomposeSpacedRow(this.spacing, this.content, this.flags, composer, intValue);
            default:
                return ShopV2CommonViewsKt.recomposeSpacedColumn(this.spacing, this.content, this.flags, composer, intValue);
        }
    }
}
