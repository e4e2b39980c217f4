/*
 * Runnable that calls MemoryMatrixGameHandler's find hint for selector 0 or its observe hint for
 * any other selector, so one class can be posted for either step.
 */
package com.taldario.game.mind_games;

public final class MemoryMatrixRunnable implements Runnable {
    public final int selector;
    public final MemoryMatrixGameHandler gameHandler;

    public MemoryMatrixRunnable(MemoryMatrixGameHandler memoryMatrixGameHandler, int i) {
        this.selector = i;
        this.gameHandler = memoryMatrixGameHandler;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                MemoryMatrixGameHandler.showFindHint(this.gameHandler);
                return;
            default:
                MemoryMatrixGameHandler.showObserveHint(this.gameHandler);
                return;
        }
    }
}
