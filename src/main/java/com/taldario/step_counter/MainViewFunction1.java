/*
 * Wraps a MainView as a one-argument Kotlin function so MainView handlers can be registered as
 * observers or listeners. invoke routes its argument to one of four static MainView handlers
 * chosen by kind, casting the argument to the type that handler takes.
 */
package com.taldario.step_counter;

import kotlin.jvm.functions.Function1;

public final class MainViewFunction1 implements Function1 {
    public final int kind;
    public final MainView view;

    public MainViewFunction1(MainView mainView, int i) {
        this.kind = i;
        this.view = mainView;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch makes its own cast, so pairing a kind with the wrong argument type fails
        // with ClassCastException when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                return MainView.onPremiumChanged(this.view, (Boolean) obj);
            case 1:
                return MainView.onMobileAdsReadyChanged(this.view, (Boolean) obj);
            case 2:
                return MainView.onReadyShowContent(this.view, (Boolean) obj);
            default:
                // Any kind other than 0, 1 or 2 lands here; a Void argument can only be null.
                return MainView.onStepSubscribeSuccess(this.view, (Void) obj);
        }
    }
}
