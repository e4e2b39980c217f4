/*
 * A no-argument callback with five constructors, each capturing a different mix of states, a
 * coroutine scope, a Context and one extra value. Each constructor sets lambdaId, which fixes
 * which of five game, mandala or share handlers invoke() calls. The constructors differ only in
 * the order of their parameter types, so choosing a constructor is what chooses the behaviour. The
 * untyped primaryArg and secondaryArg fields are cast back in invoke() to the types the matching
 * constructor stored, so constructors and switch cases must stay in step.
 */
package com.taldario.game.words_finder;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import com.taldario.mandala.MainActivityKt;
import com.taldario.natural_remedies.ShareViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Semaphore;

public final class CoroutineActionLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final MutableState state;
    /**
     * Holds a MutableState for ids 0 and 2, a Function2 for id 1, a Semaphore for id 3 and a
     * Function0 for id 4.
     */
    public final Object primaryArg;
    public final CoroutineScope scope;
    public final Context context;
    /**
     * Holds a MutableState for id 0, a MutableFloatState for ids 1, 2 and 3, and a String for id
     * 4.
     */
    public final Object secondaryArg;

    public CoroutineActionLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, CoroutineScope coroutineScope, Context context) {
        this.lambdaId = 0;
        this.state = mutableState;
        this.primaryArg = mutableState2;
        this.scope = coroutineScope;
        this.context = context;
        this.secondaryArg = mutableState3;
    }

    public CoroutineActionLambda(MutableState mutableState, MutableState mutableState2, CoroutineScope coroutineScope, MutableFloatState mutableFloatState, Context context) {
        this.lambdaId = 2;
        this.state = mutableState;
        this.primaryArg = mutableState2;
        this.scope = coroutineScope;
        this.secondaryArg = mutableFloatState;
        this.context = context;
    }

    public CoroutineActionLambda(MutableState mutableState, Function0 function0, String str, Context context, CoroutineScope coroutineScope) {
        this.lambdaId = 4;
        this.state = mutableState;
        this.primaryArg = function0;
        this.secondaryArg = str;
        this.context = context;
        this.scope = coroutineScope;
    }

    /**
     * For id 3 the scope comes before the Semaphore, and invoke() keeps that order when it calls
     * requestStoreSession.
     */
    public CoroutineActionLambda(MutableState mutableState, CoroutineScope coroutineScope, Semaphore semaphore, Context context, MutableFloatState mutableFloatState) {
        this.lambdaId = 3;
        this.state = mutableState;
        this.scope = coroutineScope;
        this.primaryArg = semaphore;
        this.context = context;
        this.secondaryArg = mutableFloatState;
    }

    public CoroutineActionLambda(Function2 function2, CoroutineScope coroutineScope, MutableFloatState mutableFloatState, MutableState mutableState, Context context) {
        this.lambdaId = 1;
        this.primaryArg = function2;
        this.scope = coroutineScope;
        this.secondaryArg = mutableFloatState;
        this.state = mutableState;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // The states are passed in the order state, primaryArg, secondaryArg, which
                // matches the constructor's mutableState, mutableState2, mutableState3.
                return WordsFinderGameKt.reloadGameData(this.state, (MutableState) this.primaryArg, (MutableState) this.secondaryArg, this.scope, this.context);
            case 1:
                MutableState mutableState = this.state;
                // The arguments to onTriggerPressed go in the order function, scope, float state,
                // state, context, not in field declaration order.
                return MainActivityKt.onTriggerPressed((Function2) this.primaryArg, this.scope, (MutableFloatState) this.secondaryArg, mutableState, this.context);
            case 2:
                return MainActivityKt.shareMandala(this.state, (MutableState) this.primaryArg, this.scope, (MutableFloatState) this.secondaryArg, this.context);
            case 3:
                return MainActivityKt.requestStoreSession(this.state, this.scope, (Semaphore) this.primaryArg, this.context, (MutableFloatState) this.secondaryArg);
            // Every id outside 0 to 3 lands here, but only the id 4 constructor stores the
            // Function0 and String this branch casts to.
            default:
                return ShareViewKt.onStarredToggle(this.state, (Function0) this.primaryArg, (String) this.secondaryArg, this.context, this.scope);
        }
    }
}
