/*
 * Two-argument Compose function that, when called with a Composer and an Integer, reruns
 * CircleGraphKt.invokeLoadingCircle$lambda$0 with the float, flag and changed value captured at
 * construction.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableFloatFunction2 implements Function2 {
    public final float value;
    public final boolean flag;
    public final int changed;

    public ComposableFloatFunction2(float f, boolean z, int i) {
        this.flag = z;
        this.value = f;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing the second argument throws NullPointerException if it is null.
        return CircleGraphKt.invokeLoadingCircle$lambda$0(this.flag, this.value, this.changed, (Composer) obj, ((Integer) obj2).intValue());
    }
}
