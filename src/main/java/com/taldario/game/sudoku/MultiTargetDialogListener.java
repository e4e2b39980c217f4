/*
 * Dialog click listener that carries two untyped values and forwards them, cast to the types its
 * chosen target expects, along with the dialog and the button index.
 */
package com.taldario.game.sudoku;

import android.content.DialogInterface;

import com.taldario.natural_remedies.shop.ShopDetail;

public final class MultiTargetDialogListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object payload;
    public final Object argument;

    public MultiTargetDialogListener(Object obj, Object obj2, int i) {
        this.selector = i;
        this.payload = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The casts depend on the selector: a payload or argument of the wrong type throws
        // ClassCastException at click time, not at construction.
        switch(selector) {
            case 0 -> SudokuGameStruct.proceedLoadWithDifficultAsk((SudokuGameStruct) payload, (Boolean) argument, dialog, which);
            case 1 -> SudokuGameStruct.retryLoadGame((SudokuGameStruct) payload, (Integer) argument, dialog, which);
            default -> ShopDetail.onQuantitySelected((CharSequence[]) payload, (ShopDetail) argument, dialog, which);
        }
    }
}
