/*
 * Dialog click listener for a settings ContentAdapter. It forwards the dialog and the clicked
 * value to onChoiceSelected when $id is 0, and to onChoiceChanged for any other id. The int from
 * DialogInterface.OnClickListener, either a list index or a button constant, is passed on
 * unchanged.
 */
package com.taldario.natural_remedies;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int $id;
    public final Fragment_Impostazioni.ContentAdapter adapter;

    public SettingsDialogClickListener(Fragment_Impostazioni.ContentAdapter adapter, int itemId) {
        this.$id = itemId;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.$id) {
            case 0:
                Fragment_Impostazioni.ContentAdapter.onChoiceSelected(this.adapter, dialogInterface, n);
                break;
            default:
                Fragment_Impostazioni.ContentAdapter.onChoiceChanged(this.adapter, dialogInterface, n);
                break;
        }
    }
}
