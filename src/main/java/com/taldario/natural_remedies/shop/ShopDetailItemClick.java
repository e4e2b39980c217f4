/*
 * Turns a click on a shop detail item view into a call to a static ShopDetail handler, passing
 * along the captured detail screen, the item and the clicked view.
 */
package com.taldario.natural_remedies.shop;

import android.view.View;

public final class ShopDetailItemClick implements android.view.View.OnClickListener {
    public final int mode;
    public final ShopDetail detail;
    public final Struct_ShopItems item;

    /**
     * Putting the detail first fixes mode 0, which sends clicks to onActionButtonClick.
     */
    public ShopDetailItemClick(ShopDetail detail, Struct_ShopItems item) {
        this.mode = 0;
        this.detail = detail;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ShopDetail.onActionButtonClick(detail, item, view);
                break;
            default:
                ShopDetail.onImageClick(detail, item, view);
                break;
        }
    }

    /**
     * Putting the item first fixes mode 1, so clicks go to onImageClick instead.
     */
    public ShopDetailItemClick(Struct_ShopItems item, ShopDetail detail) {
        this.mode = 1;
        this.item = item;
        this.detail = detail;
    }
}
