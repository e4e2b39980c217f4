/*
 * Two-argument Compose content callback that carries a string and a changed-flags integer and
 * forwards them on each call, together with the Composer and the second argument unboxed as an
 * int. Variant 0 goes to ShopAdComposeKt.invokeShopAdCompose, and any other variant goes to
 * ShopV2ViewDetailKt.recomposeShopV2ViewDetail.
 */
package com.taldario.natural_remedies.shop;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposeContentInvoker implements Function2 {
    public final int variant;
    public final String value;
    public final int changedFlags;

    public ComposeContentInvoker(String value, int changedFlags, int variant) {
        this.variant = variant;
        this.value = value;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer, or this cast throws ClassCastException before
        // either target runs.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return ShopAdComposeKt.invokeShopAdCompose(this.value, this.changedFlags, (Composer) obj, intValue);
            default:
                return ShopV2ViewDetailKt.recomposeShopV2ViewDetail(this.value, this.changedFlags, (Composer) obj, intValue);
        }
    }
}
