/*
 * Routes a view click to one of four static handlers, each of which receives the stored Dialog and
 * the clicked view. The kind chosen at construction decides whether the refresh, detail question
 * or search question handler runs.
 */
package com.taldario.natural_remedies;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    // Selects the handler that onClick() calls.
    public final int kind;
    public final Dialog dialog;

    /**
     * The dialog comes first and the kind second.
     */
    public DialogDismissListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentHomev2Builder.onRefreshDialogClick(this.dialog, view);
                return;
            case 1:
                Fragment_DetailView.Companion.onQuestionDialogClick(this.dialog, view);
                return;
            case 2:
                Fragment_Search.onQuestionDialogClick(this.dialog, view);
                return;
            // Kind 3 and any value outside 0..2 reach the secondary search handler.
            default:
                Fragment_Search.onQuestionDialogSecondaryClick(this.dialog, view);
                return;
        }
    }
}
