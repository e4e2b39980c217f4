/*
 * Function2 that reruns either the custom or the quantity example composable of the register-glass
 * dialog with captured arguments. The explicit variant argument picks the target: 0 goes to the
 * custom dialog and any other value to the quantity dialog. Both targets take the same six
 * captured values in the same order, followed by the composer and the unboxed call-time int.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final DataCdnAppContentWaterAddExamples examples;
    public final MutableState state;
    public final DataCdnAppContentWater water;
    public final String value;
    public final Function0 callback;
    public final int changed;

    /**
     * The trailing int chooses the target, and the int before it is the captured flag stored as
     * changed.
     */
    public DialogContent(DataCdnAppContentWaterAddExamples dataCdnAppContentWaterAddExamples, MutableState mutableState, DataCdnAppContentWater dataCdnAppContentWater, String str, Function0 function0, int i, int variant) {
        this.variant = variant;
        this.examples = dataCdnAppContentWaterAddExamples;
        this.state = mutableState;
        this.water = dataCdnAppContentWater;
        this.value = str;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Argument order is examples, state, water content, text value, callback and
                // captured flag, then the composer and the call-time int.
                return RegisterGlassDialogCustomKt.customExampleRestart(this.examples, this.state, this.water, this.value, this.callback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RegisterGlassDialogQuantityKt.quantityExampleRestart(this.examples, this.state, this.water, this.value, this.callback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
