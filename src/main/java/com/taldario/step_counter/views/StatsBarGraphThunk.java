/*
 * Wraps two bar-graph menu-button click actions as one Function0. kind 0 runs selectMenuButton2
 * and any other value runs selectMenuButton3, each receiving the same captured state and menu.
 */
package com.taldario.step_counter.views;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StatsBarGraphThunk implements Function0 {
    // Selects which body invoke() runs
    public final int kind;
    public final MutableState state;
    public final StepsCounterViewV2Menu menu;

    /**
     * kind is not checked, so every value other than 0 takes the default branch.
     */
    public StatsBarGraphThunk(MutableState mutableState, StepsCounterViewV2Menu stepsCounterViewV2Menu, int i) {
        this.kind = i;
        this.state = mutableState;
        this.menu = stepsCounterViewV2Menu;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StatsBarGraphKt.selectMenuButton2(this.state, this.menu);
            default:
                return StatsBarGraphKt.selectMenuButton3(this.state, this.menu);
        }
    }
}
