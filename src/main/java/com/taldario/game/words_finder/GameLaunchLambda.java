/*
 * A no-argument callback for the words game that captures four mutable states plus two extra slots
 * and forwards them to continueGame, storeSessionAction or restoreSession. Its three constructors
 * each fix lambdaId. For ids 0 and 1 the two Object slots hold a scope and a Context, and for id 2
 * they hold two more states, so invoke() casts them according to the id.
 */
package com.taldario.game.words_finder;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class GameLaunchLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * A CoroutineScope for ids 0 and 1, and a MutableState for id 2.
     */
    public final Object scopeOrState;
    /**
     * A Context for ids 0 and 1, and a MutableState for id 2.
     */
    public final Object contextOrState;
    public final MutableState fourthState;

    public GameLaunchLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, CoroutineScope coroutineScope, Context context, MutableState mutableState4) {
        this.lambdaId = 0;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.scopeOrState = coroutineScope;
        this.contextOrState = context;
        this.fourthState = mutableState4;
    }

    /**
     * Six states set id 2. The fifth and sixth go into the Object slots and come back out as the
     * last two arguments of restoreSession.
     */
    public GameLaunchLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.lambdaId = 2;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.scopeOrState = mutableState5;
        this.contextOrState = mutableState6;
    }

    /**
     * Putting the scope first sets id 1. The stored fields match those of id 0; only the target
     * handler differs.
     */
    public GameLaunchLambda(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Context context) {
        this.lambdaId = 1;
        this.scopeOrState = coroutineScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.contextOrState = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return WordsFinderGameKt$WordsFinderGame$6.continueGame(this.firstState, this.secondState, this.thirdState, (CoroutineScope) this.scopeOrState, (Context) this.contextOrState, this.fourthState);
            case 1:
                return WordsFinderGameKt.storeSessionAction(this.firstState, this.secondState, this.thirdState, (CoroutineScope) this.scopeOrState, (Context) this.contextOrState, this.fourthState);
            // Ids 0 and 1 pass fourthState last, after the Context, while id 2 passes it fourth,
            // before the two slot states.
            default:
                return WordsFinderGameKt$WordsFinderGame$6.restoreSession(this.firstState, this.secondState, this.thirdState, this.fourthState, (MutableState) this.scopeOrState, (MutableState) this.contextOrState);
        }
    }
}
