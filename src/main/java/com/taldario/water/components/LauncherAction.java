/*
 * Function0 that runs one of two click actions with three captured untyped values whose meaning
 * depends on the variant. Variant 0 treats them as an item callback, a String and a MutableState
 * for a settings switcher item. Any other variant treats them as a CoroutineScope, a Context and a
 * result launcher for the notification permission request. invoke casts each value, so a
 * mismatched type throws ClassCastException.
 */
package com.taldario.water.components;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class LauncherAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The variant sits between the first and second values in the parameter list.
     */
    public LauncherAction(Object obj, int variant, Object obj2, Object obj3) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return GenericSettingsSwitcherKt$GenericSettingsSwitcher$3$1$1$1$1.onItemClick((Function1) this.first, (String) this.second, (MutableState) this.third);
            default:
                return NotificationPermissionDialogKt$NotificationPermissionDialog$2.onRequestPermissionClick((CoroutineScope) this.first, (Context) this.second, (ManagedActivityResultLauncher) this.third);
        }
    }
}
