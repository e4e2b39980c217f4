/*
 * A draw callback that captures four mutable states, a coroutine scope and a Context. Each
 * invoke() passes them, with the DrawScope it receives, to WordsFinderGameKt.drawWordsCanvas and
 * returns that call's result.
 */
package com.taldario.game.words_finder;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class DrawScopeLambda implements Function1 {
    public final MutableState firstState;
    public final CoroutineScope scope;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final Context context;

    /**
     * The parameter order here differs from the call order: the scope is passed second in
     * invoke(), and mutableState4 comes before the Context there, even though it is last in this
     * constructor.
     */
    public DrawScopeLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, CoroutineScope coroutineScope, Context context, MutableState mutableState4) {
        this.firstState = mutableState;
        this.scope = coroutineScope;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        return WordsFinderGameKt.drawWordsCanvas(this.firstState, this.scope, this.secondState, this.thirdState, this.fourthState, this.context, drawScope);
    }
}
