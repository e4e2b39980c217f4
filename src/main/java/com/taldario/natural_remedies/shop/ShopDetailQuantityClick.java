/*
 * Turns a click on a quantity control into a call to a static ShopDetail handler, passing the
 * detail screen, the item and the chosen quantity along with the clicked view.
 */
package com.taldario.natural_remedies.shop;

import android.view.View;

public final class ShopDetailQuantityClick implements android.view.View.OnClickListener {
    public final int mode;
    public final ShopDetail detail;
    public final Struct_ShopItems item;
    public final Struct_Quantity quantity;

    /**
     * Putting the detail first sets mode 1, the bottom button, which is the reverse of
     * ShopDetailItemClick, where detail-first means mode 0.
     */
    public ShopDetailQuantityClick(ShopDetail detail, Struct_ShopItems item, Struct_Quantity quantity) {
        this.mode = 1;
        this.detail = detail;
        this.item = item;
        this.quantity = quantity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ShopDetail.onTopButtonClick(detail, item, quantity, view);
                break;
            default:
                ShopDetail.onBottomButtonClick(detail, item, quantity, view);
                break;
        }
    }

    /**
     * Putting the item first sets mode 0, which sends clicks to onTopButtonClick.
     */
    public ShopDetailQuantityClick(Struct_ShopItems item, ShopDetail detail, Struct_Quantity quantity) {
        this.mode = 0;
        this.item = item;
        this.detail = detail;
        this.quantity = quantity;
    }
}
