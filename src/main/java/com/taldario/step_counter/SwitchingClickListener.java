/*
 * Dialog button listener that forwards the dialog and the clicked button index to one of two
 * static MainView handlers, chosen by kind.
 */
package com.taldario.step_counter;

import android.content.DialogInterface;

public final class SwitchingClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public SwitchingClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 goes to the settings-dialog cancel handler, and every other kind goes to the
        // warning popup OK handler.
        switch (this.kind) {
            case 0:
                MainView.onSettingsDialogCancel(dialogInterface, i);
                return;
            default:
                MainView.onWarnPopupOk(dialogInterface, i);
                return;
        }
    }
}
