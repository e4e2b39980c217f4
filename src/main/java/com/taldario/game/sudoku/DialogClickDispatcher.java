/*
 * Routes a dialog button click to one of several static handlers, chosen by an integer fixed at
 * construction.
 */
package com.taldario.game.sudoku;

import android.content.DialogInterface;

import com.taldario.relax.RelaxingMusicMain;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int selector;

    public DialogClickDispatcher(int i) {
        this.selector = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Selectors 0 to 2 pick fixed targets; any other value, negative included, reaches the
        // default handler.
        switch(selector) {
            case 0 -> SudokuGameActivity.callNoOpDialog(dialog, which);
            case 1 -> SudokuGameHelp.ignoreDialogClick(dialog, which);
            case 2 -> RelaxingMusicMain.cancelDialog(dialog, which);
            default -> RelaxingMusicMain.dismissCancelDialog(dialog, which);
        }
    }
}
