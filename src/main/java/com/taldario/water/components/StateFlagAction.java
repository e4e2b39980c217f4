/*
 * Function0 that runs one of ten click or dismiss handlers, each given only the captured
 * MutableState. Variants 0, 1 and 6 belong to the notification permission dialog, 2 and 7 to the
 * custom glass dialog, and 3, 4 and 8 to the quantity dialog. Variant 5 belongs to the settings
 * switcher, and any other value goes to the register glass click.
 */
package com.taldario.water.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateFlagAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState state;

    public StateFlagAction(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 6 both dismiss the permission dialog but call different functions, so one
        // cannot stand in for the other.
        switch (this.variant) {
            case 0:
                return NotificationPermissionDialogKt$NotificationPermissionDialog$2.onDismissClick(this.state);
            case 1:
                return NotificationPermissionDialogKt$NotificationPermissionDialog$2.onCancelClick(this.state);
            case 2:
                return RegisterGlassDialogCustomKt$RegisterGlassDialogCustom$3$1.onCustomCloseClick(this.state);
            case 3:
                return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1.onQuantityCloseClick(this.state);
            case 4:
                return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1$1$1$1$3.onQuantityClick(this.state);
            case 5:
                return GenericSettingsSwitcherKt.onSwitcherClick(this.state);
            case 6:
                return NotificationPermissionDialogKt.onPermissionDialogDismiss(this.state);
            case 7:
                return RegisterGlassDialogCustomKt.onCustomDialogDismiss(this.state);
            case 8:
                return RegisterGlassDialogQuantityKt.onQuantityDialogDismiss(this.state);
            // The default branch covers 9 and any value outside 0 to 8.
            default:
                return RegisterGlassKt.onRegisterGlassClick(this.state);
        }
    }
}
