/*
 * A no-argument callback holding two untyped values. Id 0 treats them as two MutableStates for
 * hidePauseAndShowInfo; any other id treats them as a Context and a Function0 for showAdAndRun.
 */
package com.taldario.game.words_finder;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PairActionLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object first;
    public final Object second;

    /**
     * The two values must match the types their id expects, or the casts in invoke() throw
     * ClassCastException.
     */
    public PairActionLambda(Object obj, Object obj2, int id) {
        this.lambdaId = id;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return PopupPauseKt$PopupPause$2.hidePauseAndShowInfo((MutableState) this.first, (MutableState) this.second);
            default:
                return WordsFinderGameKt$WordsFinderGame$9.showAdAndRun((Context) this.first, (Function0) this.second);
        }
    }
}
