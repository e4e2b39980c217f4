/*
 * Adapts two Fragment_DetailView link actions to an Android click listener. The fragment and the
 * GenericDetail are captured at construction, and the clicked View is added when the click
 * arrives.
 */
package com.taldario.natural_remedies;

import android.view.View;

import com.taldario.data_structs.GenericDetail;

// Dispatches clicks to the action selected by kind.
public final class DetailViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment_DetailView view;
    public final GenericDetail detail;

    public DetailViewClickListener(Fragment_DetailView view,
                             GenericDetail detail,
                             int kind) {
        this.kind = kind;
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View clickedView) {
        // Kind 0 opens the primary link, and every other kind opens the secondary one. Both
        // receive the view that was actually clicked.
        switch (kind) {
            case 0: Fragment_DetailView.openPrimaryActionLink(view, detail, clickedView); break;
            default: Fragment_DetailView.openSecondaryActionLink(view, detail, clickedView); break;
        }
    }
}
