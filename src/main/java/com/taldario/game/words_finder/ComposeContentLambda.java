/*
 * A Compose content callback that takes a Composer and an Integer. It holds two mutable states, an
 * action and a changed-flags value, and invoke() passes all of them with its own two arguments to
 * PopupPauseKt.recomposePopupPause or WordsFinderViewKt.recomposeContent.
 */
package com.taldario.game.words_finder;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final Function0 action;
    public final MutableState firstState;
    public final MutableState secondState;
    public final int changed;

    /**
     * The constructor picks the body: putting the action first sets id 1, which routes to
     * WordsFinderViewKt.recomposeContent. The fields are stored the same way whichever constructor
     * runs.
     */
    public ComposeContentLambda(Function0 function0, MutableState mutableState, MutableState mutableState2, int i) {
        this.lambdaId = 1;
        this.action = function0;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.changed = i;
    }

    /**
     * Putting the two states first sets id 0, which routes to PopupPauseKt.recomposePopupPause.
     */
    public ComposeContentLambda(MutableState mutableState, MutableState mutableState2, Function0 function0, int i) {
        this.lambdaId = 0;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.action = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing assumes obj2 is a non-null Integer; a null here throws NullPointerException.
        int intValue = (Integer) obj2;
        switch (this.lambdaId) {
            case 0:
                return PopupPauseKt.recomposePopupPause(this.firstState, this.secondState, this.action, this.changed, composer, intValue);
            default:
                return WordsFinderViewKt.recomposeContent(this.firstState, this.secondState, this.action, this.changed, composer, intValue);
        }
    }
}
