/*
 * Zero-argument function over one stored target, which for kind 0 must be a Context handed to
 * finishActivity and otherwise a MutableIntState handed to incrementTryAgain.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ContextOrStateSupplier implements Function0 {
    public final /* synthetic */ int kind;
    /**
     * Typed as Object so one class can hold either target; the cast in invoke enforces the type
     * that matches kind.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ ContextOrStateSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposeScrollableWithHeaderKt.finishActivity((Context) this.target);
            default:
                return ComposeScrollableWithHeaderKt.incrementTryAgain((MutableIntState) this.target);
        }
    }
}
