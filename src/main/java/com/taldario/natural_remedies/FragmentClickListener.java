/*
 * Forwards a click to one of three static Fragment_ShopDetail handlers, each given the stored
 * fragment and the clicked view, with kind choosing image, primary or secondary.
 */
package com.taldario.natural_remedies;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects the handler that onClick() calls.
    public final int kind;
    public final Fragment_ShopDetail shopDetail;

    public FragmentClickListener(Fragment_ShopDetail fragment_ShopDetail, int i) {
        this.kind = i;
        this.shopDetail = fragment_ShopDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment_ShopDetail.onImageClick(this.shopDetail, view);
                return;
            case 1:
                Fragment_ShopDetail.onPrimaryButtonClick(this.shopDetail, view);
                return;
            // Kind 2 and any value other than 0 or 1 run the secondary button handler.
            default:
                Fragment_ShopDetail.onSecondaryButtonClick(this.shopDetail, view);
                return;
        }
    }
}
