/*
 * Adapts a MainView to a zero-argument Kotlin function so it can be passed where a Function0 is
 * expected; invoke picks one of two MainView$onCreate$3$1$1$1 helpers by kind and passes it the
 * captured view.
 */
package com.taldario.step_counter;

import kotlin.jvm.functions.Function0;

public final class MainViewFunction0 implements Function0 {
    public final int kind;
    public final MainView view;

    public MainViewFunction0(MainView mainView, int i) {
        this.kind = i;
        this.view = mainView;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects finishActivity$lambda$0; every other value, including negatives,
        // falls to the default branch.
        switch (this.kind) {
            case 0:
                return MainView$onCreate$3$1$1$1.finishActivity$lambda$0(this.view);
            default:
                return MainView$onCreate$3$1$1$1.showInterstitialNewView$lambda$1(this.view);
        }
    }
}
