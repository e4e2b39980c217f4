/*
 * Wraps an AlertDialog as a one-argument function that hands the dialog and a Boolean flag to a
 * GDPRChecker.Shared dismiss helper. Index 0 selects the premium dismiss lambda and any other
 * index selects the lifetime-popup helper.
 */
package app.consent;

import androidx.appcompat.app.AlertDialog;

import com.taldario.common.GDPRChecker;

import kotlin.jvm.functions.Function1;

public final class GdprDialogCallback implements Function1 {

    public final int caseIndex;

    public final AlertDialog dialog;

    public GdprDialogCallback(AlertDialog alertDialog, int i) {
        this.caseIndex = i;
        this.dialog = alertDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The cast throws ClassCastException if invoke receives anything but a Boolean,
                // while null passes the cast unchanged.
                return GDPRChecker.Shared.dismissOnTruePremium$lambda$7(this.dialog, (Boolean) obj);
            default:
                return GDPRChecker.Shared.showPremiumPopupLifetime$dismissOnTrue(this.dialog, (Boolean) obj);
        }
    }
}
