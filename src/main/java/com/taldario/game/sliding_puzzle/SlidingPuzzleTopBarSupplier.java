/*
 * Defers the sliding puzzle top bar's back and menu actions as Function0. Selector 0 casts
 * argument to a Function0 for the back action. Any other value casts it to the MutableState that
 * the menu action receives.
 */
package com.taldario.game.sliding_puzzle;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SlidingPuzzleTopBarSupplier implements Function0 {

    // Selects which callback invoke() forwards to.
    public final int selector;
    public final Object argument;

    public SlidingPuzzleTopBarSupplier(Object obj, int i) {
        this.selector = i;
        this.argument = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SlidingPuzzleViewKt$SlidingPuzzleGameTopBar$1.onBackClick((Function0) this.argument);
            default:
                return SlidingPuzzleViewKt$SlidingPuzzleGameTopBar$2.onMenuClick((MutableState) this.argument);
        }
    }
}
