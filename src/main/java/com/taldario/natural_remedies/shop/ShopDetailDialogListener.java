/*
 * Dialog button listener that holds no activity reference: variant 0 calls
 * ShopDetail.onDismissClick and any other variant calls onCancelClicked, each receiving the dialog
 * and the clicked button index.
 */
package com.taldario.natural_remedies.shop;

import android.content.DialogInterface;

public final class ShopDetailDialogListener implements DialogInterface.OnClickListener {
    public final int variant;

    public ShopDetailDialogListener(int i) {
        this.variant = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                ShopDetail.onDismissClick(dialogInterface, i);
                return;
            default:
                ShopDetail.onCancelClicked(dialogInterface, i);
                return;
        }
    }
}
