/*
 * One-argument function in which kind fixes both the type of the untyped target and the type of
 * the argument. Kind 0 treats the target as a Function1 and forwards it with a view model struct
 * to DataViewModel$getCustomRangeData$1.invokeCallback. Any other kind treats the target as a
 * Lifecycle and passes it with a DisposableEffectScope to
 * TimerHandlerKt.registerLifecycleObserver.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.Lifecycle;

import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct;

import kotlin.jvm.functions.Function1;

public final class LifecycleEffectFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public LifecycleEffectFunction1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DataViewModel$getCustomRangeData$1.invokeCallback((Function1) this.target, (StepsCounterViewV2ViewModelStruct) obj);
            default:
                return TimerHandlerKt.registerLifecycleObserver((Lifecycle) this.target, (DisposableEffectScope) obj);
        }
    }
}
