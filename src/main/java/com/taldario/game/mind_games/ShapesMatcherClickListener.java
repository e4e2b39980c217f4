/*
 * Sends taps on the shapes matcher game's yes and no answers to the stored handler, along with the
 * tapped View. Selector 0 goes to onYesClicked and every other value goes to onNoClicked.
 */
package com.taldario.game.mind_games;

import android.view.View;

public final class ShapesMatcherClickListener implements View.OnClickListener {

    // Selects which handler callback onClick() forwards to.
    public final int selector;
    /**
     * Passed as the first argument to both static callbacks.
     */
    public final ShapesMatcherGameHandler handler;

    public ShapesMatcherClickListener(ShapesMatcherGameHandler shapesMatcherGameHandler, int i) {
        this.selector = i;
        this.handler = shapesMatcherGameHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ShapesMatcherGameHandler.onYesClicked(this.handler, view);
                return;
            default:
                ShapesMatcherGameHandler.onNoClicked(this.handler, view);
                return;
        }
    }
}
