/*
 * Routes a view click to one of two static handlers on ColorMatcherGameGandler, picked by the
 * selector given at construction. Selector 0 goes to the yes handler and any other value to the no
 * handler, and each gets the stored handler and the clicked view.
 */
package com.taldario.game.mind_games;

import android.view.View;

public final class ColorMatcherClickListener implements View.OnClickListener {
    public final int selector;
    public final ColorMatcherGameGandler gameHandler;


    public ColorMatcherClickListener(ColorMatcherGameGandler colorMatcherGameGandler, int i) {
        this.selector = i;
        this.gameHandler = colorMatcherGameGandler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ColorMatcherGameGandler.onYesButtonClick(this.gameHandler, view);
                return;
            default:
                ColorMatcherGameGandler.onNoButtonClick(this.gameHandler, view);
                return;
        }
    }
}
