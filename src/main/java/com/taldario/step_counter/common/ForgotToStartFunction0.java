/*
 * Stateless zero-argument function whose invoke returns the result of
 * ForgotToStartDialogKt.emptyAction$lambda$0.
 */
package com.taldario.step_counter.common;

import kotlin.jvm.functions.Function0;

public final class ForgotToStartFunction0 implements Function0 {
    @Override
    public final Object invoke() {
        return ForgotToStartDialogKt.emptyAction$lambda$0();
    }
}
