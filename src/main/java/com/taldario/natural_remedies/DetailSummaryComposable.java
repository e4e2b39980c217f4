/*
 * Adapts two summary-view restart functions to Kotlin's two-argument composable function shape.
 * The two MutableStates, the Function1 and the stored flags are captured at construction. The
 * Composer and the boxed int supplied at call time are added to them.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Dispatches to the summary composable restart lambda selected by kind.
public final class DetailSummaryComposable implements Function2 {

    public final int kind;
    public final MutableState stateA;
    public final MutableState stateB;
    public final Function1 onChange;

    /**
     * The int fixed at construction is passed next to the boxed int that invoke receives. The two
     * are separate values and are never merged here.
     */
    public final int changedFlags;

    public DetailSummaryComposable(MutableState stateA, MutableState stateB,
                            Function1 onChange, int changedFlags, int kind) {
        this.kind = kind;
        this.stateA = stateA;
        this.stateB = stateB;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both branches pass the same arguments in the same order and differ only in the function
        // called. Kind 0 selects the summary view, and every other kind selects the detail-view
        // variant.
        switch (kind) {
            case 0: return DetailViewSummaryViewKt.recomposeSummaryView(stateA, stateB, onChange, changedFlags, (Composer) composer, (Integer) changed);
            default: return Fragment_DetailView_SummaryKt.recomposeDetailViewSummaryViewExp(stateA, stateB, onChange, changedFlags, (Composer) composer, (Integer) changed);
        }
    }
}
