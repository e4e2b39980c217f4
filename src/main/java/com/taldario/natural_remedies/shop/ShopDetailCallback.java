/*
 * Callback that pairs a ShopDetail with the item it concerns and routes a result by variant: 0
 * opens a localized link with the success flag unboxed, and any other variant delivers a quantity
 * lookup result.
 */
package com.taldario.natural_remedies.shop;

import com.taldario.structs.HandlerCB;

public final class ShopDetailCallback implements HandlerCB {
    public final int variant;
    public final ShopDetail detail;
    public final Struct_ShopItems items;

    public ShopDetailCallback(ShopDetail shopDetail, Struct_ShopItems struct_ShopItems, int i) {
        this.variant = i;
        this.detail = shopDetail;
        this.items = struct_ShopItems;
    }

    @Override // com.taldario.structs.HandlerCB
    public final void cb(Boolean bool, String str) {
        switch (this.variant) {
            case 0:
                // booleanValue() throws NullPointerException if a null success flag is passed.
                ShopDetail.openLocalizedLink(this.detail, this.items, bool.booleanValue(), str);
                return;
            default:
                ShopDetail.onQuantityLoaded(this.detail, this.items, bool, str);
                return;
        }
    }
}
