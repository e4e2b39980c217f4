/*
 * Adapts the confirm and cancel buttons of a Fragment_Search dialog to click listeners. Each call
 * passes on the fragment, the Dialog and the clicked view.
 */
package com.taldario.natural_remedies;

import android.app.Dialog;
import android.view.View;

// Dispatches dialog clicks to the search action selected by kind.
public final class SearchClickListener implements
        View.OnClickListener {

    public final int kind;
    public final Fragment_Search fragment;
    public final Dialog dialog;

    public SearchClickListener(Fragment_Search fragment, Dialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 confirms, and any other kind cancels. The same dialog instance goes to both
        // handlers.
        switch (kind) {
            case 0: Fragment_Search.onDialogConfirmClick(fragment, dialog, view); break;
            default: Fragment_Search.onDialogCancelClick(fragment, dialog, view); break;
        }
    }
}
