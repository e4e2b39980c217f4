/*
 * Function2 that reruns one of three GenericSettingsSwitcher composables with the same captured
 * title, subtitle, water content, item list, state and callback. The explicit variant picks the
 * function: 0 the first, 1 the second and any other value the third. After the captured flag, each
 * call receives the composer and the unboxed call-time int.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsSwitcherContent implements Function2 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final String title;
    public final String subtitle;
    public final DataCdnAppContentWater water;
    /**
     * List of options handed to the switcher as it is; this class does not read it.
     */
    public final List items;
    public final MutableState state;
    /**
     * Callback passed through to the switcher, which decides when to call it.
     */
    public final Function1 callback;
    public final int changed;

    /**
     * The trailing int is the variant, and the int before it is the captured flag.
     */
    public SettingsSwitcherContent(String str, String str2, DataCdnAppContentWater dataCdnAppContentWater, List list, MutableState mutableState, Function1 function1, int i, int variant) {
        this.variant = variant;
        this.title = str;
        this.subtitle = str2;
        this.water = dataCdnAppContentWater;
        this.items = list;
        this.state = mutableState;
        this.callback = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return GenericSettingsSwitcherKt.firstSwitcherRestart(this.title, this.subtitle, this.water, this.items, this.state, this.callback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return GenericSettingsSwitcherKt.secondSwitcherRestart(this.title, this.subtitle, this.water, this.items, this.state, this.callback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return GenericSettingsSwitcherKt.thirdSwitcherRestart(this.title, this.subtitle, this.water, this.items, this.state, this.callback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
