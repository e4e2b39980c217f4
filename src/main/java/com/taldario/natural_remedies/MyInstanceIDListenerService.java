/*
 * Reacts to an instance ID token refresh by starting RegistrationIntentService, which fetches the
 * new token and reports it.
 */
package com.taldario.natural_remedies;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
