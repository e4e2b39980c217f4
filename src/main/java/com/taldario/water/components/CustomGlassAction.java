/*
 * Click callback holding one custom glass entry and a state holder. Variant 0 selects the glass
 * and any other value deletes it, both through the same RegisterGlassDialogQuantity handler class.
 */
package com.taldario.water.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CustomGlassAction implements Function0 {
    public final int variant;
    public final MutableState state;
    public final DataStructConfigurationCustomGlasses glass;

    public CustomGlassAction(MutableState state, DataStructConfigurationCustomGlasses glass, int variant) {
        this.variant = variant;
        this.state = state;
        this.glass = glass;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0 falls through to delete, so a wrong variant removes the glass
        // instead of failing.
        switch (this.variant) {
            case 0:
                return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1$1$1$1$2.selectCustomGlass(this.state, this.glass);
            default:
                return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1$1$1$1$2.deleteCustomGlass(this.state, this.glass);
        }
    }
}
