/*
 * Wraps one of three static handlers as a Kotlin Function0, so it can be passed as a callback. The
 * kind chosen at construction decides, on each invoke, which handler receives the stored target.
 */
package com.taldario.game.color_sequence;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Selects one of several callbacks by kind; the target is a Context or a MutableState
public final class ColorGameSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ColorGameSupplier(Object context, int i) {
        this.kind = i;
        this.target = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 cast the target to Context, and every other kind casts it to MutableState.
        // A target of the wrong type throws ClassCastException only when invoke runs, not at
        // construction.
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                return ColorGameContainerKt$ColorGameContainer$6$1$1.finishActivity(context);
            case 1:
                Context context2 = (Context) this.target;
                return ColorGameContainerKt$ColorGameContainer$8.onClick(context2);
            default:
                MutableState mutableState = (MutableState) this.target;
                return ColorGameContainerKt$ColorGameContainer$6$1$2.onClick(mutableState);
        }
    }
}
