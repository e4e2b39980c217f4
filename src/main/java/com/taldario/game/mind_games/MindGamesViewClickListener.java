/*
 * Routes a View click to one of three static MindGamesView handlers, passing the stored view and
 * the clicked View; selector picks the handler.
 */
package com.taldario.game.mind_games;

import android.view.View;

public final class MindGamesViewClickListener implements View.OnClickListener {

    // Selects which view callback onClick() forwards to.
    public final int selector;
    public final MindGamesView view;

    public MindGamesViewClickListener(MindGamesView mindGamesView, int i) {
        this.selector = i;
        this.view = mindGamesView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                MindGamesView.onStartClick(this.view, view);
                return;
            case 1:
                MindGamesView.onResumeClick(this.view, view);
                return;
            // Selector 2, and any value other than 0 or 1, goes to onBackClick.
            default:
                MindGamesView.onBackClick(this.view, view);
                return;
        }
    }
}
