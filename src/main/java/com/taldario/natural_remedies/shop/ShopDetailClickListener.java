/*
 * Click listener bound to a ShopDetail that dispatches by the variant set at construction: 0, 1
 * and 2 each go to a separate retry handler, and any other variant calls
 * ShopDetail$ZoomImage$1.onZoomReady. The clicked view is passed through unchanged.
 */
package com.taldario.natural_remedies.shop;

import android.view.View;

public final class ShopDetailClickListener implements View.OnClickListener {
    public final int variant;
    public final ShopDetail detail;

    public ShopDetailClickListener(ShopDetail shopDetail, int i) {
        this.variant = i;
        this.detail = shopDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ShopDetail.onRetryTapped(this.detail, view);
                return;
            case 1:
                ShopDetail.onRetryPressed(this.detail, view);
                return;
            case 2:
                ShopDetail.onRetryLoaded(this.detail, view);
                return;
            default:
                ShopDetail$ZoomImage$1.onZoomReady(this.detail, view);
                return;
        }
    }
}
