/*
 * Function2 that reruns one of four composables, each taking a MutableState, the water content,
 * two more MutableState values and a flag before the composer and call-time int. The five-argument
 * constructor always sets variant 3, the stats table. The six-argument one takes the variant
 * explicitly: 0 is the custom glass dialog, 1 the plain glass dialog and 2 the quantity dialog. An
 * explicit value outside 0 to 2 reaches the stats table through the default branch.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;

import kotlin.jvm.functions.Function2;

public final class RegisterContent implements Function2 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState state;
    public final DataCdnAppContentWater water;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final int changed;

    /**
     * Water content first and no variant parameter, which fixes variant 3.
     */
    public RegisterContent(DataCdnAppContentWater dataCdnAppContentWater, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.variant = 3;
        this.water = dataCdnAppContentWater;
        this.state = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every target receives state before water, whichever constructor stored them.
        switch (this.variant) {
            case 0:
                return RegisterGlassDialogCustomKt.registerGlassDialogCustomRestart(this.state, this.water, this.secondState, this.thirdState, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return RegisterGlassDialogKt.registerGlassDialogRestart(this.state, this.water, this.secondState, this.thirdState, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return RegisterGlassDialogQuantityKt.registerGlassDialogQuantityRestart(this.state, this.water, this.secondState, this.thirdState, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatsGraphViewTableKt.statsGraphViewTableRestart(this.state, this.water, this.secondState, this.thirdState, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * State first, with a trailing variant stored as given.
     */
    public RegisterContent(MutableState mutableState, DataCdnAppContentWater dataCdnAppContentWater, MutableState mutableState2, MutableState mutableState3, int i, int variant) {
        this.variant = variant;
        this.state = mutableState;
        this.water = dataCdnAppContentWater;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.changed = i;
    }
}
