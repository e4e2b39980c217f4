/*
 * Zero-argument function bound to one LazyListState, returning
 * ComposeScrollableWithHeaderKt.headerTranslation for kind 0 or scrollProgress for any other kind,
 * each given that list state.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class LazyListStateSupplier implements Function0 {
    public final /* synthetic */ int kind;
    /**
     * Only the reference is stored and passed again on each invoke, so nothing is computed or
     * cached at construction.
     */
    public final /* synthetic */ LazyListState listState;

    public /* synthetic */ LazyListStateSupplier(LazyListState lazyListState, int i) {
        this.kind = i;
        this.listState = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposeScrollableWithHeaderKt.headerTranslation(this.listState);
            default:
                return ComposeScrollableWithHeaderKt.scrollProgress(this.listState);
        }
    }
}
