/*
 * Two-argument Compose function holding a MutableState, a DataViewModel and an int. invoke
 * forwards these, with the Composer and Integer it receives, to one of two recompose helpers. The
 * constructor overload sets kind: the (state, model, int) form gives 0 and the
 * ForgotToStartDialogKt dialog, and the (model, state, int) form gives 1 and the StatsBarGraphKt
 * graph.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.step_counter.views.StatsBarGraphKt;

import kotlin.jvm.functions.Function2;

public final class DataComposableFunction2 implements Function2 {
    /**
     * Never passed in directly; it is fixed by whichever constructor runs, so only 0 and 1 occur.
     */
    public final int kind;
    public final MutableState state;
    public final DataViewModel model;
    public final int changed;

    public DataComposableFunction2(MutableState mutableState, DataViewModel dataViewModel, int i) {
        this.kind = 0;
        this.state = mutableState;
        this.model = dataViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ForgotToStartDialogKt.recomposeDialog(this.state, this.model, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatsBarGraphKt.recomposeGraphsBar(this.state, this.model, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Takes the same parameter types as the first constructor in swapped order, and that order
     * alone decides which overload, and so which helper, a call site gets.
     */
    public DataComposableFunction2(DataViewModel dataViewModel, MutableState mutableState, int i) {
        this.kind = 1;
        this.model = dataViewModel;
        this.state = mutableState;
        this.changed = i;
    }
}
