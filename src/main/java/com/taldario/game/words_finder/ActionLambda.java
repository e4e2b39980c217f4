/*
 * A no-argument callback that holds one captured object and, when invoked, hands it to one of five
 * handlers picked by lambdaId, returning whatever that handler returns.
 */
package com.taldario.game.words_finder;

import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    /**
     * For ids 0 to 3 this is cast to Function0, and for any other id to WordsFinderView, so the
     * object passed in must match the id or invoke() throws ClassCastException.
     */
    public final Object target;

    public ActionLambda(Object obj, int id) {
        this.lambdaId = id;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return PopupPauseKt$PopupPause$2.runOnClose((Function0) this.target);
            case 1:
                return WordsFinderViewKt$WordsFinderViewTopAppBar$1.runOnClose((Function0) this.target);
            case 2:
                return TryAgainKt.runTryAgainClick((Function0) this.target);
            case 3:
                return TryAgainKt.runTryAgainSmallClick((Function0) this.target);
            default:
                return WordsFinderView$onCreate$1$1$1.finishActivity((WordsFinderView) this.target);
        }
    }
}
