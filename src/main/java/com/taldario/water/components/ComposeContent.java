/*
 * Function2 that reruns one of two composables with arguments captured at creation, adding the
 * composer and int it receives on each call. The constructor used picks the target: state first
 * gives variant 0, the notification permission dialog, and water first gives variant 1, the stats
 * graph.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;

import kotlin.jvm.functions.Function2;

public final class ComposeContent implements Function2 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Both targets receive the state before the water content, whichever order the constructor
     * took them in.
     */
    public final MutableState state;
    public final DataCdnAppContentWater water;
    /**
     * Flag captured at creation, passed through unchanged next to the int given on each call.
     */
    public final int changed;

    public ComposeContent(MutableState mutableState, DataCdnAppContentWater dataCdnAppContentWater, int i) {
        this.variant = 0;
        this.state = mutableState;
        this.water = dataCdnAppContentWater;
        this.changed = i;
    }

    public ComposeContent(DataCdnAppContentWater dataCdnAppContentWater, MutableState mutableState, int i) {
        this.variant = 1;
        this.water = dataCdnAppContentWater;
        this.state = mutableState;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer, so callers must pass a boxed int.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return NotificationPermissionDialogKt.notificationPermissionDialogRestart(this.state, this.water, this.changed, (Composer) obj, intValue);
            default:
                return StatsGraphViewKt.statsGraphViewRestart(this.state, this.water, this.changed, (Composer) obj, intValue);
        }
    }
}
