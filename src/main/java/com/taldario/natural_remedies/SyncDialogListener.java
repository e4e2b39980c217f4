/*
 * Serves as a dialog button listener for MainActivity. It forwards the dialog and the clicked
 * button's integer to one of two static methods chosen by the stored index.
 */
package com.taldario.natural_remedies;

import android.content.DialogInterface;

/* Routes a dialog button click to the MainActivity handler selected by caseIndex. */
public final class SyncDialogListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public SyncDialogListener(MainActivity mainActivity, int i) {
        this.caseIndex = i;
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseIndex) {
            case 0:
                MainActivity.onDialogConfirm(this.activity, dialogInterface, i);
                return;
            // Any index other than 0 calls onDialogDismiss. The choice depends only on caseIndex,
            // not on which button the int i reports.
            default:
                MainActivity.onDialogDismiss(this.activity, dialogInterface, i);
                return;
        }
    }
}
