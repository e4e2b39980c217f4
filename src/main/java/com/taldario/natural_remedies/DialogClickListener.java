/*
 * Routes Android dialog button clicks to one of eight static handlers in three classes. The
 * listener keeps no reference except kind.
 */
package com.taldario.natural_remedies;

import android.content.DialogInterface;

// Dispatches dialog button clicks to the handler selected by kind.
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button code are passed through unchanged. Kinds 1 to 3 go to the
        // settings adapter and kinds 4 and up to MainActivity; kind 7 and anything larger close
        // the dialog.
        switch (kind) {
            case 0: Fragment_DetailView.onInfoDialogClick(dialog, which); break;
            case 1: Fragment_Impostazioni.ContentAdapter.onOptionDialogClick(dialog, which); break;
            case 2: Fragment_Impostazioni.ContentAdapter.onConfirmDialogClick(dialog, which); break;
            case 3: Fragment_Impostazioni.ContentAdapter.onCancelDialogClick(dialog, which); break;
            case 4: MainActivity.onPositiveDialogClick(dialog, which); break;
            case 5: MainActivity.onNegativeDialogClick(dialog, which); break;
            case 6: MainActivity.onNeutralDialogClick(dialog, which); break;
            default: MainActivity.onCloseDialogClick(dialog, which); break;
        }
    }
}
