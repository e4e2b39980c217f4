/*
 * Replays a pager indicator recomposition for one of two galleries. The captured int, PagerState
 * and theme are passed in the same order to either function, along with the Composer and int that
 * Compose supplies. The kind only picks which gallery's indicator runs.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import com.taldario.natural_remedies.shop.ShopDetailImageGalleryKt;

import kotlin.jvm.functions.Function2;

public final class ShopDetailImageGalleryIndicatorUpdate implements Function2 {
    // Selects the composable that invoke() recomposes.
    public final int kind;
    public final int changed;
    public final PagerState pagerState;
    public final int theme;

    /**
     * The order is changed, pagerState, theme, and then kind last.
     */
    public ShopDetailImageGalleryIndicatorUpdate(int i, PagerState pagerState, int i10, int i11) {
        this.kind = i11;
        this.changed = i;
        this.pagerState = pagerState;
        this.theme = i10;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The casts run before the switch, so both kinds need a Composer and a non-null Integer.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return Fragment_VitaSana_ComposeGalleryKt.recomposeIndicator(this.changed, this.pagerState, this.theme, composer, intValue);
            // Any kind other than 0 recomposes the shop detail pager indicator.
            default:
                return ShopDetailImageGalleryKt.recomposePagerIndicator(this.changed, this.pagerState, this.theme, composer, intValue);
        }
    }
}
