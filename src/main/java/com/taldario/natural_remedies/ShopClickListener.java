/*
 * Sends a click to either the refresh-retry handler or the button handler of a Fragment_Shop_v2,
 * passing the fragment and the view.
 */
package com.taldario.natural_remedies;

import android.view.View;

public final class ShopClickListener implements View.OnClickListener {
    // Selects the handler that onClick() calls.
    public final int kind;
    public final Fragment_Shop_v2 shopFragment;

    public ShopClickListener(Fragment_Shop_v2 fragment_Shop_v2, int i) {
        this.kind = i;
        this.shopFragment = fragment_Shop_v2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment_Shop_v2$refreshData$1.onRetryClick(this.shopFragment, view);
                return;
            // Any kind other than 0 runs the button handler.
            default:
                Fragment_Shop_v2.onButtonClick(this.shopFragment, view);
                return;
        }
    }
}
