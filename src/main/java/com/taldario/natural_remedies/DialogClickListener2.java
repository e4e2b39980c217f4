/*
 * Sends a dialog button click to one of three handlers chosen by kind: kinds 0 and 1 treat the
 * stored object as a Fragment_DetailView for the positive and negative handlers, and any other
 * kind treats it as a View for the settings dialog handler.
 */
package com.taldario.natural_remedies;

import android.content.DialogInterface;
import android.view.View;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object t;

    public DialogClickListener2(Object t, int kind) {
        this.kind = kind;
        this.t = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // How t is cast depends on kind, so an object of the wrong type fails with
        // ClassCastException when the button is clicked.
        switch(this.kind) {
            case 0:
                Fragment_DetailView_UtilityKt.onPositiveClick((Fragment_DetailView)this.t, dialog, which);
                break;
            case 1:
                Fragment_DetailView_UtilityKt.onNegativeClick((Fragment_DetailView)this.t, dialog, which);
                break;
            default:
                Fragment_Impostazioni.ContentAdapter.onSettingsDialogClick((View)this.t, dialog, which);
                break;
        }
    }
}
