package com.taldario.natural_remedies;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.taldario.relax.RelaxingMusicMain;
import com.taldario.relax.api.AudioRelaxPlayer;
import com.taldario.relax.structs.ActionsStruct;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioRelaxService extends Service {
    int mStartMode;
    IBinder mBinder;
    boolean mAllowRebind;

    /**
     * Created during construction, before the base Context is attached. The player gets the
     * reference but cannot use it as a Context yet.
     */
    public AudioRelaxPlayer player = new AudioRelaxPlayer(this);

    public AudioRelaxService() {
        // Returned from onStartCommand. The system may restart the service after killing it, and
        // then passes a null intent.
        mStartMode = START_STICKY;       // indicates how to behave if the service is killed
        mBinder = new LocalBinder();      // interface for clients that bind
        mAllowRebind = false; // indicates whether onRebind should be used
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public AudioRelaxService getService() {
            // Return this service instance so clients can call public methods
            return AudioRelaxService.this;
        }
    }

    /**
     * Returning false means onRebind is never called; later binds go through onBind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {
        // A client is binding to the service with bindService(),
        // after onUnbind() has already been called
    }

    @Override
    public void onDestroy() {
        // The service is no longer used and is being destroyed
        StopServiceNow();
        super.onDestroy();
    }

    /**
     * Swiping the app away from recents stops playback and the service too.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        StopServiceNow();
    }

    /**
     * Every step has its own try, so one failing step does not keep the later ones from running.
     * Only HTTP calls tagged "relaxQueue" are cancelled.
     */
    public void StopServiceNow() {

        //STOPPING ALL REQUEST
        try {
            // Queued calls are cancelled before running ones, so the dispatcher cannot promote a
            // queued call once the running calls end.
            List<okhttp3.Call> lst = _App.getInstance().http(this).dispatcher().queuedCalls();
            for (okhttp3.Call listItem : lst) {
                // The per-call try keeps one bad call from stopping the rest of the queue.
                try {
                    okhttp3.Request request = listItem.request();
                    if (request.tag().equals("relaxQueue")) {
                        listItem.cancel();
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        try {
            List<okhttp3.Call> lst = _App.getInstance().http(this).dispatcher().runningCalls();
            for (okhttp3.Call listItem : lst) {
                okhttp3.Request request = listItem.request();
                if ("relaxQueue".equals(request.tag())) {
                    listItem.cancel();
                }
            }
        } catch (Exception ignored) {
        }

        //STOP ALL CALL AND PLAYER
        try {
            player.StopAll();
        } catch (Exception ignored) {
        }

        //DESTROY PLAYER
        try {
            player.Destroy();
        } catch (Exception ignored) {
        }

        //STOP TIMER
        try {
            player.forceStopTimer();
        } catch (Exception ignored) {
        }
        //REMOVE AUDIOFOCUS
        try {
            player.removeAudioFocus();
        } catch (Exception ignored) {
        }

        //SEND EVENT TO CLOSE EVERYTHNG
        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));

        // true also removes the foreground notification.
        stopForeground(true);
        // This also runs from onDestroy, so the stop request can arrive while the service is
        // already being destroyed.
        stopService(new Intent(this, AudioRelaxService.class));

    }

    // The service is starting, due to a call to startService()
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With a null intent, as after a sticky restart, the extras read as null and no command
        // runs, while startForeground still does.
        try {

            String act = intent != null ? intent.getStringExtra("act") : null;
            String fname = intent != null ? intent.getStringExtra("fname") : null;
            String type = intent != null ? intent.getStringExtra("type") : null;

            Intent Fragment_RelaxInner_Intent = new Intent(this, MainActivity.class);
            Intent RelaxingMusicMain_Intent = new Intent(this, RelaxingMusicMain.class);

            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // UPDATE_CURRENT reuses the existing PendingIntent with the new extras.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            // Tapping the notification opens RelaxingMusicMain with MainActivity beneath it, so
            // Back returns to the main screen.
            PendingIntent resultPendingIntent = TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(Fragment_RelaxInner_Intent)
                    .addNextIntentWithParentStack(RelaxingMusicMain_Intent)
                    .getPendingIntent(0, flag);

            // The channel id must equal the one created below, or the notification is not shown on
            // API 26 and later.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "audioRelaxService")
                    .setSmallIcon(R.drawable.ic_push_app_relax)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.playing_notification_desc))
                    .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                    .setContentIntent(resultPendingIntent);

            // startForeground runs on every start command, before the command itself, so a start
            // as a foreground service is always followed by the required call.
            Notification notification = mBuilder.build();

            // Channels exist only from API 26. Creating an existing channel again does not
            // duplicate it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("audioRelaxService", getString(R.string.play_notification_title), importance);
                channel.setDescription(getString(R.string.play_notification_desc));
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }

            // Notification ID cannot be 0.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // From API 29 the type must be one the manifest declares for this service.
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(1, notification);
            }

            //CHANGE MP3 . SHOW NOTIFICATIONS
            if (act != null) {
                player.ExecuteCommand(this, act, fname, type);
            }

        } catch (Exception e) {
        }

        // If we get killed, after returning from here, restart
        return mStartMode;
    }
}
