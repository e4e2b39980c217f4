/*
 * Captures what the sliding puzzle top bar's dialog handler needs: a coroutine scope, a callback,
 * two MutableState holders and a Context. On each click it forwards them, along with the clicked
 * dialog and the button code, to onDialogClick.
 */
package com.taldario.game.sliding_puzzle;

import android.content.Context;
import android.content.DialogInterface;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SlidingPuzzleDialogClickListener implements DialogInterface.OnClickListener {

    public final CoroutineScope scope;
    public final Function0 callback;
    public final MutableState puzzleState;
    public final MutableState movesState;
    public final Context context;

    /**
     * The parameter order here (context, scope, puzzle state, callback, moves state) differs from
     * the order onDialogClick takes them. Both states share one type, so swapping them at the call
     * site would not fail to compile; it would silently mix them up.
     */
    public SlidingPuzzleDialogClickListener(Context context, CoroutineScope coroutineScope, MutableState mutableState, Function0 function0, MutableState mutableState2) {
        this.scope = coroutineScope;
        this.callback = function0;
        this.puzzleState = mutableState;
        this.movesState = mutableState2;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SlidingPuzzleViewKt$SlidingPuzzleGameTopBar$2.onDialogClick(this.scope, this.callback, this.puzzleState, this.movesState, this.context, dialogInterface, i);
    }
}
