/*
 * Callback that routes an HTTP result to one of four static handlers according to the variant
 * given at construction, passing the stored activity along. Variants 0, 1 and 2 go to ShopDetail
 * handlers for the cart, the popup and the shop data, and any other variant goes to
 * ShopNews.onNewsResult.
 */
package com.taldario.natural_remedies.shop;

import androidx.appcompat.app.AppCompatActivity;

import com.taldario.structs.HandlerCB;

public final class ShopActivityCallback implements HandlerCB {
    public final int variant;
    public final AppCompatActivity activity;

    public ShopActivityCallback(AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override // com.taldario.structs.HandlerCB
    public final void cb(Boolean success, String content) {
        // The activity is cast to the class the variant expects, so a ShopNews with variants 0 to
        // 2, or a ShopDetail with any other variant, throws ClassCastException.
        switch (this.variant) {
            case 0:
                ShopDetail.onCartLoaded((ShopDetail) this.activity, success, content);
                return;
            case 1:
                ShopDetail.onShopPopupLoaded((ShopDetail) this.activity, success, content);
                return;
            case 2:
                ShopDetail.onShopDataLoaded((ShopDetail) this.activity, success, content);
                return;
            default:
                ShopNews.onNewsResult((ShopNews) this.activity, success, content);
                return;
        }
    }
}
