/*
 * Passes each dialog click, with the dialog and the clicked index, unchanged to onDialogClick of
 * the table helper class.
 */
package com.taldario.step_counter.views;

import android.content.DialogInterface;

public final class StatsTableDialogClick implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        StatsTableKt$StepsCounterViewV2Table$2$1$1$1$1$1.onDialogClick(dialog, i);
    }
}
