/*
 * Turns two button-switcher content calls into one Function2 over a captured List, state and int.
 * kind 0 forwards to recomposeButtonSwitcher, and any other kind forwards to
 * recomposeButtonSwitcher2.
 */
package com.taldario.step_counter.views;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class StatsBarListComposable implements Function2 {
    // Selects which body invoke() runs
    public final int kind;
    public final List list;
    public final MutableState state;
    public final int value;

    /**
     * value is passed third and kind fourth, the reverse of the field order.
     */
    public StatsBarListComposable(List list, MutableState mutableState, int i, int i2) {
        this.kind = i2;
        this.list = list;
        this.state = mutableState;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return StatsBarGraphKt.recomposeButtonSwitcher(this.list, this.state, this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatsBarGraphKt.recomposeButtonSwitcher2(this.list, this.state, this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
