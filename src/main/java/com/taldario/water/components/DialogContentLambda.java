/*
 * Function2 that reruns either the remember prompt dialog or the register glass composable with
 * five captured arguments and a flag. The constructor's leading parameter decides the target: a
 * MutableState first sets variant 0, the remember dialog, and the water content first sets variant
 * 1, register glass. In both cases invoke passes state, water, secondState, thirdState and
 * fourthState in that fixed order, then the captured flag, the composer and the unboxed call-time
 * int.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;

import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState state;
    public final DataCdnAppContentWater water;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final int changed;

    /**
     * The two constructors take the same number of arguments and differ only in the types of their
     * first two parameters, so overload resolution picks the variant.
     */
    public DialogContentLambda(MutableState mutableState, DataCdnAppContentWater dataCdnAppContentWater, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.variant = 0;
        this.state = mutableState;
        this.water = dataCdnAppContentWater;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.changed = i;
    }

    /**
     * With the water content first, the target is register glass. The MutableState passed second
     * still lands in state, so both constructors fill the fields the same way.
     */
    public DialogContentLambda(DataCdnAppContentWater dataCdnAppContentWater, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.variant = 1;
        this.water = dataCdnAppContentWater;
        this.state = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return DialogAskForRememberKt.dialogAskForRememberRestart(this.state, this.water, this.secondState, this.thirdState, this.fourthState, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RegisterGlassKt.registerGlassRestart(this.state, this.water, this.secondState, this.thirdState, this.fourthState, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
