// Stand-in for play-services-iid: base of the service told when the instance ID token must be
// refreshed. The stand-in never rotates tokens, so onTokenRefresh is only called if something
// calls it directly.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
