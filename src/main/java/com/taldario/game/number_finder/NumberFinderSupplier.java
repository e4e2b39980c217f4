/*
 * Wraps three number finder screen actions as Function0, with each action's input held in the
 * single argument field. Back and exit cast it to a Context, while showing the dialog casts it to
 * a MutableState, so the value given to the constructor must match the selector's cast.
 */
package com.taldario.game.number_finder;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class NumberFinderSupplier implements Function0 {

    // Selects which callback invoke() forwards to.
    public final int selector;
    public final Object argument;

    public NumberFinderSupplier(Object obj, int i) {
        this.selector = i;
        this.argument = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return NumberFinderViewKt$NumberFinderViewContainer$3$1.onBackClick((Context) this.argument);
            case 1:
                return NumberFinderViewKt$NumberFinderViewContainer$4$2.onExitClick((Context) this.argument);
            default:
                return NumberFinderViewKt$NumberFinderViewContainer$3$2.onShowDialogClick((MutableState) this.argument);
        }
    }
}
