/*
 * Forwards a click to one of three static Fragment_Season_List handlers, each receiving the stored
 * list fragment and the clicked view. Kind 0 selects the season filter, kind 1 selects all and
 * other values select the list.
 */
package com.taldario.natural_remedies;

import android.view.View;

public final class SeasonFilterClickListener implements View.OnClickListener {
    // Selects the handler that onClick() calls.
    public final int kind;
    public final Fragment_Season_List list;

    public SeasonFilterClickListener(Fragment_Season_List fragment_Season_List, int i) {
        this.kind = i;
        this.list = fragment_Season_List;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment_Season_List.onSeasonFilterClick(this.list, view);
                return;
            case 1:
                Fragment_Season_List.onSeasonAllClick(this.list, view);
                return;
            // Kind 2 and any value other than 0 or 1 run the list click handler.
            default:
                Fragment_Season_List.onSeasonListClick(this.list, view);
                return;
        }
    }
}
