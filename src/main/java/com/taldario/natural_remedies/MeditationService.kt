/*
 * Plays meditation audio from a foreground service that is driven by intent actions. The companion
 * helpers send "play" with a "path" extra, or "resume", through startForegroundService.
 * onStartCommand then builds the channel and a notification, hands the action to
 * MeditationServiceAudio and calls startForeground with id 1. Bound clients reach the instance
 * through LocalBinder and may call pause or stop; both end the foreground state and stop the
 * service, and onDestroy releases the player.
 */
package com.taldario.natural_remedies

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.taldario.meditation.MeditationViewContainer

class MeditationService: Service() {
    /**
     * Built while the service is being constructed. MeditationServiceAudio calls back into stop()
     * when focus is lost for good, when playback completes, or when focus is refused.
     */
    var player = MeditationServiceAudio(this)
    var binder: IBinder = LocalBinder()

    inner class LocalBinder():Binder() {
        // Hands a bound client in the same process this very instance, so it can call pause, stop
        // or the player directly.
        val service: MeditationService
                get() = this@MeditationService
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /*
   Create channel for the media service that illustrate the player and media specification for the notification
    */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; below that, NotificationCompat ignores the
        // channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = getString(R.string.play_notification_title)
            val descriptionText = getString(R.string.play_notification_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This id must match the one given to NotificationCompat.Builder. Creating a channel
            // that already exists only updates its name and description, so running this on every
            // start is allowed.
            val mChannel = NotificationChannel("audioRelaxService", name, importance)
            mChannel.description = descriptionText


            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun onDestroy() {
        player.destroy()
        stopForeground(true)
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one with no action, stops the service at once and never touches the
        // player.
        if (intent?.action == null) {
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }
        val action = intent.action
        createNotificationChannel()
        val sdk = android.os.Build.VERSION.SDK_INT
        val resultIntent = Intent(this, MainActivity::class.java)
        val resultIntent2 = Intent(this, MeditationViewContainer::class.java)
        // Tapping the notification opens MeditationViewContainer with MainActivity beneath it.
        // FLAG_IMMUTABLE is required for PendingIntents from API 31.
        val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(this).run {
            // Add the intent, which inflates the back stack.
            addNextIntentWithParentStack(resultIntent)
            addNextIntentWithParentStack(resultIntent2)
            // Get the PendingIntent containing the entire back stack.
            getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        val notification = NotificationCompat.Builder(this, "audioRelaxService")
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.playing_notification_desc))
            .setSmallIcon(R.drawable.ic_push_app_relax)
            .setContentIntent(resultPendingIntent)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        // Unknown actions match no branch but still reach startForeground below.
        when (action) {
            "pause" -> player.pause()
            "play" -> {
                val path = intent.getStringExtra("path")
                // A "play" intent without a path leaves the player as it was, yet the service
                // still goes foreground.
                if (path != null) {
                    player.play(applicationContext, path)
                }
            }

            "resume" -> player.resume()
        }
        if (sdk >= Build.VERSION_CODES.Q) {
            // After startForegroundService, the service must call startForeground within a short
            // limit, so this runs for every action. From API 29 it also declares the
            // media-playback type.
            startForeground(
                1,
                notification.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(1, notification.build())
        }
        // The service is not recreated if the system kills it.
        return START_NOT_STICKY
    }

    companion object {
        fun startService(context: Context, path: String) {
            val startIntent = Intent(context, MeditationService::class.java)
            startIntent.action = "play"
            startIntent.putExtra("path", path)
            // From API 26 this obliges onStartCommand to call startForeground.
            ContextCompat.startForegroundService(context, startIntent)
        }

        fun resumeService(context: Context) {
            val startIntent = Intent(context, MeditationService::class.java)
            startIntent.action = "resume"
            ContextCompat.startForegroundService(context, startIntent)
        }

        fun stopService(context: Context) {
            val stopIntent = Intent(context, MeditationService::class.java)
            // Stopping the service runs onDestroy, which releases the player.
            context.stopService(stopIntent)
        }
    }

    fun pause() {
        player.pause()
        stopForeground(true)
        // stopSelf leads to onDestroy, which also calls player.destroy.
        stopSelf()
    }

    fun stop() {
        player.stop()
        stopForeground(true)
        stopSelf()
    }

    /**
     * This overrides Context.stopService, so it drops this service's foreground state before
     * stopping whichever service the intent names.
     */
    override fun stopService(name: Intent?): Boolean {
        stopForeground(true)
        return super.stopService(name)
    }
}
