/*
 * Turns two bar-graph switcher-button content calls into one Function2, where kind 0 runs
 * recomposeSwitcherButton2 and any other kind runs recomposeSwitcherButton3, each with the same
 * captured menu, state and int.
 */
package com.taldario.step_counter.views;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class StatsBarGraphComposable implements Function2 {
    // Selects which body invoke() runs
    public final int kind;
    public final StepsCounterViewV2Menu menu;
    public final MutableState state;
    public final int value;

    /**
     * Argument order differs from field order: the forwarded int comes third and kind comes last.
     */
    public StatsBarGraphComposable(StepsCounterViewV2Menu stepsCounterViewV2Menu, MutableState mutableState, int i, int i2) {
        this.kind = i2;
        this.menu = stepsCounterViewV2Menu;
        this.state = mutableState;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return StatsBarGraphKt.recomposeSwitcherButton2(this.menu, this.state, this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatsBarGraphKt.recomposeSwitcherButton3(this.menu, this.state, this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
