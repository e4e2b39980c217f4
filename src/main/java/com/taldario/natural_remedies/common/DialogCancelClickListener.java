/*
 * Stateless dialog click listener that forwards the dialog and button value to
 * AppApiCommon$Shared$removeUserDataRequest$2$1.onOkClicked.
 */
package com.taldario.natural_remedies.common;

import android.content.DialogInterface;

public final /* synthetic */ class DialogCancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppApiCommon$Shared$removeUserDataRequest$2$1.onOkClicked(dialogInterface, i);
    }
}
