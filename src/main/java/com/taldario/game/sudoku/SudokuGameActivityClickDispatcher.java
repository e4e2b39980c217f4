/*
 * View click listener bound to one game activity; the selector fixed at construction picks the
 * static activity handler that receives the activity and the clicked view.
 */
package com.taldario.game.sudoku;

import android.view.View;

public final class SudokuGameActivityClickDispatcher implements View.OnClickListener {
    public final int selector;
    public final SudokuGameActivity activity;

    public SudokuGameActivityClickDispatcher(SudokuGameActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any selector other than 0, 1 or 2 runs the hint handler.
        switch(selector) {
            case 0 -> SudokuGameActivity.callNumberButtonClick(activity, v);
            case 1 -> SudokuGameActivity.callNewGame(activity, v);
            case 2 -> SudokuGameActivity.callEraseCell(activity, v);
            default -> SudokuGameActivity.callFillCellHint(activity, v);
        }
    }
}
