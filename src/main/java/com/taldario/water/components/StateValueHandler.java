/*
 * Function1 that pairs a captured MutableState with one argument. Variants 0 and 2 expect a String
 * and forward it to the switcher and stats graph value handlers. Variant 1 expects a DrawScope and
 * draws the circle graph from the state.
 */
package com.taldario.water.components;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class StateValueHandler implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState state;

    public StateValueHandler(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts the argument, so a String must not reach variant 1 and a DrawScope must
        // not reach the others.
        switch (this.variant) {
            case 0:
                return GenericSettingsSwitcherKt$GenericSettingsSwitcher$1.onSwitcherValueChange(this.state, (String) obj);
            case 1:
                return CircleGraphKt.drawGraph(this.state, (DrawScope) obj);
            default:
                return StatsGraphViewKt.onGraphValueChange(this.state, (String) obj);
        }
    }
}
