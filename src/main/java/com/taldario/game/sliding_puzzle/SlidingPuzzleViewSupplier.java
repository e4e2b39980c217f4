/*
 * Defers a SlidingPuzzleView's shuffle and back actions as Function0, passing the stored view to
 * the matching static handler. Selector 0 means shuffle and any other value means back.
 */
package com.taldario.game.sliding_puzzle;

import kotlin.jvm.functions.Function0;

public final class SlidingPuzzleViewSupplier implements Function0 {

    // Selects which callback invoke() forwards to.
    public final int selector;
    public final SlidingPuzzleView view;

    public SlidingPuzzleViewSupplier(SlidingPuzzleView slidingPuzzleView, int i) {
        this.selector = i;
        this.view = slidingPuzzleView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SlidingPuzzleView$onCreate$1$1$1.onShuffleClick(this.view);
            default:
                return SlidingPuzzleView$onCreate$1$1$1.onBackClick(this.view);
        }
    }
}
