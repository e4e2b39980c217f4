package com.taldario.step_counter

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R

/**
 * Keeps the app in the foreground while a walk is being counted, with an ongoing notification that
 * opens the step counter. The steps themselves are recorded by the device (Google Fit's local
 * recording) and read back when the walk ends.
 */
class StepsCounterService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, Language.getInstance(this).get_("notification_title_step_counter"), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = PendingIntent.getActivity(this, 0, Intent(this, MainView::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_step)
            .setContentTitle(Language.getInstance(this).get_("notification_title_step_counter"))
            .setOngoing(true)
            .setContentIntent(open)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "step_counter"
        private const val NOTIFICATION_ID = 7

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, StepsCounterService::class.java))
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, StepsCounterService::class.java))
        }
    }
}
