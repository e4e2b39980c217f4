/*
 * Runnable bound to one game activity that, when run, calls one of two static activity tasks
 * picked by its selector.
 */
package com.taldario.game.sudoku;

public final class SudokuGameActivityTaskRunner implements Runnable {
    public final int selector;
    public final SudokuGameActivity activity;

    public SudokuGameActivityTaskRunner(SudokuGameActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 shows the game view; any other value loads the background.
        switch(selector) {
            case 0 -> SudokuGameActivity.callShowGameView(activity);
            default -> SudokuGameActivity.callLoadBackground(activity);
        }
    }
}
