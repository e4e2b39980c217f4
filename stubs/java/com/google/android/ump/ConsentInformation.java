// Stand-in for Google's User Messaging Platform: the user's consent state, read from the standard
// IAB TCF v2 keys that a consent platform keeps in the default SharedPreferences (a test can set
// them): OBTAINED once a TC string (IABTCF_TCString) is stored, REQUIRED when IABTCF_gdprApplies
// is 1 and none is stored, NOT_REQUIRED otherwise. A form is available where the GDPR applies.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Map;

public class ConsentInformation {
    static final String TC_STRING = "IABTCF_TCString";
    static final String GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String TCF_PREFIX = "IABTCF_";

    /** Values of getConsentStatus(). */
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** The stored state is always current here, so the update succeeds at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        String tcString = prefs.getString(TC_STRING, "");
        if (tcString != null && !tcString.isEmpty()) return ConsentStatus.OBTAINED;
        return gdprApplies() ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return gdprApplies();
    }

    /**
     * Forgets the given consent: removes every IABTCF_ key except IABTCF_gdprApplies, which tells
     * where the user is rather than what they chose.
     */
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(TCF_PREFIX) && !key.equals(GDPR_APPLIES)) editor.remove(key);
        }
        editor.apply();
    }

    /** IABTCF_gdprApplies is an int by the TCF spec; a string "1" is accepted too. */
    private boolean gdprApplies() {
        Map<String, ?> all = prefs.getAll();
        Object value = all.get(GDPR_APPLIES);
        if (value instanceof Number) return ((Number) value).intValue() == 1;
        return value != null && "1".equals(value.toString().trim());
    }
}
