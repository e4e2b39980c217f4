/*
 * Forwards a view click to MathChallengeGameHandler's first-card handler when the selector is 0,
 * and to its second-card handler for any other value. Each call gets the stored handler and the
 * clicked view.
 */
package com.taldario.game.mind_games;

import android.view.View;

public final class MathChallengeClickListener implements View.OnClickListener {
    public final int selector;
    public final MathChallengeGameHandler gameHandler;

    public MathChallengeClickListener(MathChallengeGameHandler mathChallengeGameHandler, int i) {
        this.selector = i;
        this.gameHandler = mathChallengeGameHandler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                MathChallengeGameHandler.handleFirstCardClick(this.gameHandler, view);
                return;
            default:
                MathChallengeGameHandler.handleSecondCardClick(this.gameHandler, view);
                return;
        }
    }
}
