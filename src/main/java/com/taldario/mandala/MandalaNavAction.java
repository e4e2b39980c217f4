/*
 * Captures a target and an index and, when invoked, passes both to a handler. Selector 0 treats
 * the target as a MutableState for MandalaLayerManagerKt.b; any other selector treats it as a
 * NavHostController for MeditationViewListKt.a.
 */
package com.taldario.mandala;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.taldario.meditation.MeditationViewListKt;

import kotlin.jvm.functions.Function0;

public final class MandalaNavAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final Object target;
    /**
     * Forwarded unchanged as the second argument in both branches.
     */
    public final int index;

    /**
     * Nothing is validated here; a target of the wrong type fails at invoke.
     */
    public MandalaNavAction(Object target, int index, int selector) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                MutableState mutableState = (MutableState) this.target;
                int index = this.index;
                return MandalaLayerManagerKt.b(mutableState, index);
            }
            default: {
                NavHostController navHostController = (NavHostController) this.target;
                int index = this.index;
                return MeditationViewListKt.a(navHostController, index);
            }
        }
    }
}
