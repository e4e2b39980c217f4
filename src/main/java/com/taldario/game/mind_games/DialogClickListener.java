/*
 * Routes a dialog button click to one of four static methods in different classes, picked by the
 * selector given at construction. The stored target is cast to the class that this selector
 * expects, so a target that does not fit its selector fails with a ClassCastException only when
 * the button is clicked.
 */
package com.taldario.game.mind_games;

import android.content.DialogInterface;

import com.taldario.game.equation_solver.EquationSolver;
import com.taldario.game.sudoku.SudokuGameActivity;
import com.taldario.game.sudoku.SudokuGameHelp;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                ColorMatcherGameGandler.onModalityChosen((ColorMatcherGameGandler) this.target, dialogInterface, i);
                return;
            case 1:
                SudokuGameActivity.callFinishOnConfirm((SudokuGameActivity) this.target, dialogInterface, i);
                return;
            case 2:
                SudokuGameHelp.forwardRetryClick((SudokuGameHelp) this.target, dialogInterface, i);
                return;
            // Any selector other than 0, 1 or 2 lands here, so the target must then be an
            // EquationSolver.
            default:
                EquationSolver.onLevelDialogClick((EquationSolver) this.target, dialogInterface, i);
                return;
        }
    }
}
