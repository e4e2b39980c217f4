// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served by any registry).
// Consent state is read from the IAB TCF keys in the app's default SharedPreferences (see
// ConsentInformation); the consent form loads at once and, when shown, is dismissed at once.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        successListener.onConsentFormLoadSuccess(new ConsentForm() { });
    }
}
