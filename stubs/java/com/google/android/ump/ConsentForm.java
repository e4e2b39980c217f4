// Stand-in for Google's User Messaging Platform: the consent form. There is no form UI here:
// show() reports at once that the form was dismissed, with no error, and leaves the stored
// consent as it was.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    default void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
