/*
 * Serves as a View.OnClickListener for a Fragment_DetailView. It passes the fragment and the
 * clicked view to one of four static handlers picked by the stored index.
 */
package com.taldario.natural_remedies;

import android.view.View;

/* Routes a click to the Fragment_DetailView handler selected by caseIndex. */
public final class SwitchOnClick implements View.OnClickListener {
    public final int caseIndex;

    public final Fragment_DetailView fragment;

    public SwitchOnClick(Fragment_DetailView fragment_DetailView, int i) {
        this.caseIndex = i;
        this.fragment = fragment_DetailView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                Fragment_DetailView.onToolbarViewClick(this.fragment, view);
                return;
            case 1:
                Fragment_DetailView.onActionViewClick(this.fragment, view);
                return;
            case 2:
                Fragment_DetailView.onContentViewClick(this.fragment, view);
                return;
            // Indexes other than 0, 1 and 2 all route here. This handler belongs to
            // Fragment_DetailView$ZoomImage$1, not to the fragment class.
            default:
                Fragment_DetailView$ZoomImage$1.onZoomImageClick(this.fragment, view);
                return;
        }
    }
}
