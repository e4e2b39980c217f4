/*
 * Input callback for the settings screen that saves a new value through SettingsKt using a shared
 * state, coroutine scope and Context. Variant 0 saves the notification setting and 1 the unit,
 * both from a String. Any other variant saves the water target from a Float.
 */
package com.taldario.water.view;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsInputHandler implements Function1 {
    public final int variant;
    public final MutableState state;
    public final CoroutineScope scope;
    public final Context context;

    /**
     * Here variant comes first, unlike the callbacks in the components package, which take it
     * last.
     */
    public SettingsInputHandler(int variant, Context context, MutableState state, CoroutineScope scope) {
        this.variant = variant;
        this.state = state;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return SettingsKt.saveNotification(this.state, this.scope, this.context, (String) obj);
            case 1:
                return SettingsKt.saveUnit(this.state, this.scope, this.context, (String) obj);
            default:
                return SettingsKt.saveTargetWater(this.state, this.scope, this.context, ((Float) obj).floatValue());
        }
    }
}
