/*
 * A no-argument callback that forwards to one of three handlers chosen by the variant fixed at
 * construction, passing along the captured state and payload. Variants 0 and 1 cast the payload to
 * DataCdnAppContentWaterAddExamples, and any other variant treats it as a second MutableState.
 */
package com.taldario.water.components;

import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWaterAddExamples;

import kotlin.jvm.functions.Function0;

public final class AddExamplesAction implements Function0 {
    public final int variant;
    public final MutableState state;
    public final Object payload;

    public AddExamplesAction(MutableState state, Object payload, int variant) {
        this.variant = variant;
        this.state = state;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The payload must match the cast for the chosen variant, or invoke throws
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return RegisterGlassDialogCustomKt$RegisterGlassDialogCustom$3$1$1$3$1$1$1.selectRif(this.state, (DataCdnAppContentWaterAddExamples) this.payload);
            case 1:
                return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1$1$1$1$1.selectExample(this.state, (DataCdnAppContentWaterAddExamples) this.payload);
            default:
                return DialogAskForRememberKt.dismissDialogState(this.state, (MutableState) this.payload);
        }
    }
}
