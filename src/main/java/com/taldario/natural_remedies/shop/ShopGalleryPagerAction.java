/*
 * A no-argument action for the detail image gallery that holds a MutableState, a CoroutineScope
 * and a PagerState and hands all three to ShopDetailImageGalleryKt when invoked. Mode 0 calls
 * scrollGalleryPager and any other value calls resetGalleryPager, and the result is returned as
 * is.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ShopGalleryPagerAction implements Function0 {
    public final int mode;
    public final MutableState state;
    public final CoroutineScope scope;
    public final PagerState pagerState;

    /**
     * mode is the last argument; only 0 is singled out, and every other value means reset.
     */
    public ShopGalleryPagerAction(MutableState state, CoroutineScope scope, PagerState pagerState, int mode) {
        this.mode = mode;
        this.state = state;
        this.scope = scope;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ShopDetailImageGalleryKt.scrollGalleryPager(state, scope, pagerState);
            default:
                return ShopDetailImageGalleryKt.resetGalleryPager(state, scope, pagerState);
        }
    }
}
