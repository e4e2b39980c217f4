/*
 * Packs a state object and an index into a no-argument Kotlin function. Calling it returns the
 * result of one of five selection or lookup functions, picked by kind. The target is stored
 * untyped and is cast only when the function is invoked.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Dispatches to the state action selected by kind.
public final class ComposeStateInvoker implements Function0 {

    public final int kind;
    public final Object target;
    public final int index;

    public ComposeStateInvoker(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 3 cast the target to MutableState. Every other kind reaches the default
        // branch, which needs a LazyListState. A target that does not fit its kind fails only when
        // invoked, not when constructed.
        switch (kind) {
            case 0: return AllToolsViewTagRowKt.selectTag((MutableState) target, index);
            case 1: return Fragment_DetailView_SimilarKt.selectSwitcherTabAlt((MutableState) target, index);
            case 2: return Fragment_DetailView_SimilarKt.selectSwitcherTab((MutableState) target, index);
            case 3: return Fragment_Premium_V2Kt.selectPlan((MutableState) target, index);
            default: return FragmentHomev2ComposeViewCurrentNotificationKt$FragmentHomev2ComposeViewCurrentNotification$2$1$1$1$1.findVisibleItemInfo((LazyListState) target, index);
        }
    }
}
