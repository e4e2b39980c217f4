/*
 * Zero-argument function holding one untyped target, which invoke hands to a
 * ContainerViewKt$StepsCounterViewV2TopAppBar$2 helper chosen by kind. The type the target must
 * have depends on kind: a MutableState for 0 and a NavHostController otherwise.
 */
package com.taldario.step_counter;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class SwitchingFunction0 implements Function0 {
    public final int kind;
    /**
     * Stored as Object so one class can carry either target type; the constructor does no type
     * check, so a mismatch shows up as ClassCastException on invoke.
     */
    public final Object target;

    public SwitchingFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ContainerViewKt$StepsCounterViewV2TopAppBar$2.toggleState((MutableState) obj);
            default:
                return ContainerViewKt$StepsCounterViewV2TopAppBar$2.navigateToStats((NavHostController) obj);
        }
    }
}
