/*
 * Routes a click on the end-game dialog to one of two static MindGamesView handlers, forwarding
 * the dialog and the button code as received. Selector 0 picks the positive handler and any other
 * value picks the negative one.
 */
package com.taldario.game.mind_games;

import android.content.DialogInterface;

public final class MindGamesViewDialogClickListener implements DialogInterface.OnClickListener {

    // Selects which dialog callback onClick() forwards to.
    public final int selector;
    public final MindGamesView view;

    public MindGamesViewDialogClickListener(MindGamesView mindGamesView, int i) {
        this.selector = i;
        this.view = mindGamesView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                MindGamesView.onEndGameDialogPositive(this.view, dialogInterface, i);
                return;
            default:
                MindGamesView.onEndGameDialogNegative(this.view, dialogInterface, i);
                return;
        }
    }
}
