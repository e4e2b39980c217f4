/*
 * Holds one MutableState and a kind number so a single no-argument callback can open either a
 * pause or an info dialog through the same helper class.
 */
package com.taldario.game.find_the_sums;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared lambda body: kind selects which callback runs on the captured state.
public final class FindTheSumsStateLambda implements Function0 {
    public final int kind;
    public final MutableState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kind 0 opens the pause dialog; kind 1 or any other value falls through to
        // openInfoDialog.
        switch (this.kind) {
            case 0:
                return FindTheSumsViewKt$FindTheSumsViewContainer$7$1$2.openPauseDialog(this.state);
            default:
                return FindTheSumsViewKt$FindTheSumsViewContainer$7$1$2.openInfoDialog(this.state);
        }
    }

    public FindTheSumsStateLambda(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }
}
