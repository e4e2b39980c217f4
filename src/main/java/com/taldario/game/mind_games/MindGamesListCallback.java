/*
 * Adapts four game-list actions to Function1. Three of them take a String day value and work on
 * two MutableState holders. The fourth fills a LazyListScope from a train-game struct. selector
 * picks the action, and the second constructor fixes it to the fourth.
 */
package com.taldario.game.mind_games;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class MindGamesListCallback implements Function1 {

    // Selects which callback invoke() forwards to.
    public final int selector;
    public final MutableState state;
    public final Object payload;

    /**
     * Selectors 0 to 2 use this form: the second MutableState is stored in payload and cast back
     * when invoked.
     */
    public MindGamesListCallback(MutableState mutableState, int i, MutableState mutableState2) {
        this.selector = i;
        this.state = mutableState;
        this.payload = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                // obj must be a String here and in the next two cases, while the default case
                // expects a LazyListScope.
                return MindGamesGameListKt$MindGamesGameListContainer$2.onStatsDayChosen(this.state, (MutableState) this.payload, (String) obj);
            case 1:
                return MindGamesGameListKt$MindGamesGameListContainer$2.onStatsDayPicked(this.state, (MutableState) this.payload, (String) obj);
            case 2:
                return MindGamesGameListKt$MindGamesGameListContainer$2.onStatsDaySet(this.state, (MutableState) this.payload, (String) obj);
            default:
                return MindGamesGameListKt$MindGamesGameListContainer$2.buildTrainGameList((MindGamesGameListTrainGameStruct) this.payload, this.state, (LazyListScope) obj);
        }
    }

    /**
     * A selector of 3 sends invoke() to the default branch, the only one that casts payload to the
     * struct. Giving 3 to the other constructor would put a MutableState there, and a non-null one
     * throws on that cast.
     */
    public MindGamesListCallback(MindGamesGameListTrainGameStruct mindGamesGameListTrainGameStruct, MutableState mutableState) {
        this.selector = 3;
        this.payload = mindGamesGameListTrainGameStruct;
        this.state = mutableState;
    }
}
