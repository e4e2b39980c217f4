/*
 * Two-argument Compose function that captures a DataViewModel and an int, and calls one of four
 * composable helpers with them plus the Composer and Integer it receives. Kinds 0 and 1 go to
 * LinkAccountKt, 2 goes to TargetReachedKt, and any other value goes to TodayStepsKt.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DataViewModelComposableFunction2 implements Function2 {
    public final int kind;
    public final DataViewModel model;
    public final int changed;

    /**
     * The second parameter becomes changed and the third becomes kind, the reverse of the field
     * order; swapping them at a call site selects the wrong helper.
     */
    public DataViewModelComposableFunction2(DataViewModel dataViewModel, int i, int i2) {
        this.kind = i2;
        this.model = dataViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return LinkAccountKt.recomposeLinkAccount(this.model, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return LinkAccountKt.recomposeLinkAccountScope(this.model, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return TargetReachedKt.invokeTargetReached(this.model, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TodayStepsKt.recomposeTodaySteps(this.model, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
