/*
 * Zero-argument function whose result depends on the variant fixed at construction: 0 and 1 each
 * return a different ComposableSingletons$ShopV2CommonViewsKt holder's a() value, and any other
 * variant falls to the b() accessor of the $6 holder.
 */
package com.taldario.natural_remedies.shop;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletonSupplier implements Function0 {
    public final int variant;

    public ComposableSingletonSupplier(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ComposableSingletons$ShopV2CommonViewsKt$3.a();
            case 1:
                return ComposableSingletons$ShopV2CommonViewsKt$6.a();
            default:
                return ComposableSingletons$ShopV2CommonViewsKt$6.b();
        }
    }
}
