/*
 * Static wrappers around notification, configuration and autofill platform calls that exist only
 * from API 26, so each must run only on such devices.
 */
package app.ui.lambdas;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.view.View;

public abstract class NotificationHelper {
    public static NotificationChannel createNotificationChannel(String channelId, String channelName) {
        // The channel gets default importance; the caller still has to register it with
        // NotificationManager before posting to it.
        return new NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }
    public static void applyChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }
    public static void setColorMode(Configuration config, int flag) {
        config.colorMode = flag;
    }
    public static void markImportantForAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
