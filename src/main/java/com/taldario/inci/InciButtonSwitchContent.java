/*
 * Adapts two Compose recompose entry points to the two-argument function interface. A constructor
 * fixes the kind and the captured values, and invoke later casts its arguments to a Composer and a
 * boxed Integer and forwards them with the captured values. Kind 0 goes to the camera-results
 * button switch, and every other kind goes to the day chooser button.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.step_counter.views.StatsAddKt;

import kotlin.jvm.functions.Function2;

public final class InciButtonSwitchContent implements Function2 {
    /**
     * Chooses the target in invoke; only the constructors set it, to 0 or 1.
     */
    public final int kind;
    public final String first;
    public final String second;
    public final MutableState state;
    public final String third;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second argument must be a non-null Integer, because unboxing null throws
                // NullPointerException before any target runs.
                return InciCameraResultsButtonSwitchKt.recomposeInciCameraResultsButtonSwitch(this.first, this.second, this.state, this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatsAddKt.recomposeDayChooserButton(this.first, this.second, this.state, this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Takes the state as the third argument, which makes this overload the kind-0 one.
     */
    public InciButtonSwitchContent(String str, String str2, MutableState mutableState, String str3, int i) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.state = mutableState;
        this.third = str3;
        this.changed = i;
    }

    /**
     * Has the same parameter types as the kind-0 constructor, but the state and the third string
     * swap places, so overload resolution picks the target from argument order alone.
     */
    public InciButtonSwitchContent(String str, String str2, String str3, MutableState mutableState, int i) {
        this.kind = 1;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.state = mutableState;
        this.changed = i;
    }
}
