/*
 * Zero-argument function that runs one of five actions on its single captured target. Kinds 0
 * through 3 treat the target as a MutableState and call ForgotToStartCardKt, ForgotToStartDialogKt
 * or HelpViewKt helpers. Any other kind treats it as a ManagedActivityResultLauncher and calls
 * LinkAccountKt.launchSignInRequest$lambda$5.
 */
package com.taldario.step_counter.common;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public StateFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Each branch makes its own cast, so the target's runtime type must match what the chosen
        // kind expects.
        switch (this.kind) {
            case 0:
                return ForgotToStartCardKt.showForgotToStartView$lambda$5((MutableState) this.target);
            case 1:
                return ForgotToStartDialogKt.clearFlag((MutableState) this.target);
            case 2:
                return HelpViewKt.clearHelpFlag((MutableState) this.target);
            case 3:
                return HelpViewKt.clearHelpIconFlag((MutableState) this.target);
            default:
                return LinkAccountKt.launchSignInRequest$lambda$5((ManagedActivityResultLauncher) this.target);
        }
    }
}
