/*
 * Dialog button listener whose two constructors fix both the variant and the runtime types of item
 * and value, so the casts in onClick always match. The item-and-EditText constructor sets variant
 * 1, which submits a not-available request from the typed input; the two-string constructor sets
 * variant 0, which forwards both strings and the activity to onPopupOkClicked.
 */
package com.taldario.natural_remedies.shop;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ShopDetailInputDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object item;
    public final Object value;
    public final ShopDetail detail;

    public ShopDetailInputDialogListener(Struct_ShopItems items, EditText editText, ShopDetail shopDetail) {
        this.variant = 1;
        this.item = items;
        this.value = editText;
        this.detail = shopDetail;
    }

    /**
     * Mind the argument order: the first string becomes item and the last becomes value, with the
     * activity between them.
     */
    public ShopDetailInputDialogListener(String str, ShopDetail shopDetail, String str2) {
        this.variant = 0;
        this.item = str;
        this.detail = shopDetail;
        this.value = str2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                ShopDetail.onPopupOkClicked((String) this.item, this.detail, (String) this.value, dialogInterface, i);
                return;
            default:
                ShopDetail.submitNotAvailableRequest((Struct_ShopItems) this.item, (EditText) this.value, this.detail, dialogInterface, i);
                return;
        }
    }
}
