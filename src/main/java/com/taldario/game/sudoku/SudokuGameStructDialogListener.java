/*
 * Dialog click listener bound to one SudokuGameStruct. Its selector, fixed at construction, picks
 * which of five static handlers on that class receives the game state, the dialog and the button
 * index.
 */
package com.taldario.game.sudoku;

import android.content.DialogInterface;

public final class SudokuGameStructDialogListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final SudokuGameStruct gameStruct;

    public SudokuGameStructDialogListener(SudokuGameStruct sudokuGameStruct, int i) {
        this.selector = i;
        this.gameStruct = sudokuGameStruct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Selectors 0 to 3 each pick one handler; any other value reaches startNewGameAfterEnd.
        // Each case ends with break, so it never falls into the next.
        switch(selector) {
            case 0:
                SudokuGameStruct.hideLoadingForConnectionWarning(gameStruct, dialog, which);
                break;
            case 1:
                SudokuGameStruct.clearAndLoadGame(gameStruct, dialog, which);
                break;
            case 2:
                SudokuGameStruct.hideLoadingForDifficulty(gameStruct, dialog, which);
                break;
            case 3:
                SudokuGameStruct.hideLoadingForLoadGame(gameStruct, dialog, which);
                break;
            default:
                SudokuGameStruct.startNewGameAfterEnd(gameStruct, dialog, which);
                break;
        }
    }
}
