/*
 * Turns a click into one of three dialog actions, passing the activity, two extra values, the
 * dialog and the clicked view. Indexes 0 and 1 reset-and-recheck or show the consent form through
 * GDPRChecker.Shared. Any other index sets a timer on RelaxingMusicMain from two number pickers.
 * The untyped fields are cast per branch, so the caller must supply types matching the index.
 */
package app.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.taldario.common.GDPRChecker;
import com.taldario.relax.RelaxingMusicMain;
import com.shawnlin.numberpicker.NumberPicker;

public final class GdprDialogClickListener implements View.OnClickListener {

    public final int caseIndex;

    public final Activity activity;

    /**
     * Held as Object because its type depends on caseIndex: a Context for indexes 0 and 1, a
     * NumberPicker otherwise.
     */
    public final Object first;

    /**
     * Likewise a LifecycleOwner for indexes 0 and 1, and a NumberPicker for any other index.
     */
    public final Object second;

    public final Dialog third;

    public GdprDialogClickListener(Activity activity, Object obj, Object obj2, Dialog dialog, int i) {
        this.caseIndex = i;
        this.activity = activity;
        this.first = obj;
        this.second = obj2;
        this.third = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                // For indexes 0 and 1, third must be an AlertDialog, or this cast throws
                // ClassCastException.
                GDPRChecker.Shared.showPremiumPopupLifetime$resetAndRecheck(this.activity, (Context) this.first, (LifecycleOwner) this.second, (AlertDialog) this.third, view);
                break;
            case 1:
                GDPRChecker.Shared.showConsentFormIfAvailable$lambda$1(this.activity, (Context) this.first, (LifecycleOwner) this.second, (AlertDialog) this.third, view);
                break;
            default:
                // The activity must be a RelaxingMusicMain here, and third is passed on as a plain
                // Dialog without a cast.
                RelaxingMusicMain.setTimerFromPickers$lambda$10((RelaxingMusicMain) this.activity, (NumberPicker) this.first, (NumberPicker) this.second, this.third, view);
                break;
        }
    }
}
