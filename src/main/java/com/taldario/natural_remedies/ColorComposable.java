/*
 * Holds two pieces of Compose state and an integer, and later replays them into a composable body
 * in ColorsActivityKt when invoked with a Composer and an integer; kind 0 runs the preview body
 * and any other value runs the controls body.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

// `kind` selects which composable body the call is forwarded to.
public final class ColorComposable implements Function2 {
    public final int kind;
    public final MutableState state;
    public final MutableState state1;
    public final int value;

    public ColorComposable(MutableState state, MutableState state1, int value, int kind) {
        this.kind = kind;
        this.state = state;
        this.state1 = state1;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object result = switch (kind) {
            // Both arguments arrive as Object and are cast here, so passing anything other than a
            // Composer and an Integer throws ClassCastException before either body runs.
            case 0 -> ColorsActivityKt.colorPreviewRecompose(state, state1, value, (Composer) composer, (Integer) changed);
            default -> ColorsActivityKt.colorControlsRecompose(state, state1, value, (Composer) composer, (Integer) changed);
        };
        return result;
    }
}
