/*
 * Adapts a consent-form dismissal callback into a call to one of two static handlers on
 * GDPRChecker.Shared. Each call forwards the captured activity, context and lifecycle owner along
 * with the form error passed to the callback. The handler is fixed per instance by caseIndex,
 * which the chosen constructor sets once and nothing changes afterwards.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.taldario.common.GDPRChecker;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final int caseIndex;

    public final Activity activity;

    public final Context context;

    public final LifecycleOwner owner;

    // The order of the first two parameters selects which dismissal handler runs.
    public ConsentFormDismissListener(Activity activity, Context context, LifecycleOwner lifecycleOwner) {
        // Index 0 sends every dismissal to the present-form error handler.
        this.caseIndex = 0;
        this.activity = activity;
        this.context = context;
        this.owner = lifecycleOwner;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        switch (this.caseIndex) {
            case 0:
                // The argument order here matches the handler's parameters, whichever constructor
                // stored the fields.
                GDPRChecker.Shared.onPresentFormError$lambda$19(this.activity, this.context, this.owner, formError);
                break;
            default:
                GDPRChecker.Shared.onConsentFormLoadError$lambda$18(this.activity, this.context, this.owner, formError);
                break;
        }
    }

    public ConsentFormDismissListener(Context context, Activity activity, LifecycleOwner lifecycleOwner) {
        // Index 1 reaches the default branch and so the load-error handler.
        this.caseIndex = 1;
        this.context = context;
        this.activity = activity;
        this.owner = lifecycleOwner;
    }
}
