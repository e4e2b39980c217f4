/*
 * A two-argument composable lambda for the gallery. Compose supplies a Composer and a boxed
 * Integer, which are unwrapped and passed on together with the captured pager, item list, modifier
 * and flags. Mode 0 recomposes the pager itself and any other mode recomposes the page indicator.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ShopGalleryPagerComposable implements Function2 {
    public final int mode;
    public final PagerState pager;
    public final List items;
    public final Modifier modifier;
    public final int flags;

    public ShopGalleryPagerComposable(PagerState pager, List items, Modifier modifier, int flags, int mode) {
        this.mode = mode;
        this.pager = pager;
        this.items = items;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0:
                // p1 is unboxed with intValue, so a null or non-Integer second argument throws
                // before any gallery code runs.
                return ShopDetailImageGalleryKt.recomposeGalleryPager(pager, items, modifier, flags, (Composer) p0, ((Integer) p1).intValue());
            default:
                return ShopDetailImageGalleryKt.recomposeGalleryIndicator(pager, items, modifier, flags, (Composer) p0, ((Integer) p1).intValue());
        }
    }
}
