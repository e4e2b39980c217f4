/*
 * Turns incoming Firebase data messages into system notifications and keeps the device's push
 * token stored with the backend. onMessageReceived reads string fields from the data payload and
 * hands "water" actions to WaterApi. It then drops a message whose messageId matches the one
 * stored last in default shared preferences, calls showNotification when the "push_notification"
 * preference is 0, and logs the event. showNotification downloads optional images and builds a
 * notification that opens MainActivity. onNewToken tries to store a refreshed token and, if that
 * fails, queues a one-off SyncWorker job that carries the token.
 */
package com.taldario.natural_remedies

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.Constants
import com.taldario.water.api.WaterApi
import com.taldario.workers.SyncWorker

import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NaturalRemediesMessagingService : FirebaseMessagingService() {
    private val channel_id: String = Constants.notification_channel_id
    /**
     * Coroutines launched in this scope run on the main thread and share this one Job.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("NaturalRemediesMessagingService"))

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {

            // Only data payloads are handled, so a message with an empty data map does nothing;
            // keys missing below become empty strings.
            if(remoteMessage.data.isNotEmpty()){

                val act = remoteMessage.data["act"] ?: ""
                val jobId = remoteMessage.data["jobId"] ?: ""

                val message = remoteMessage.data["message"] ?: ""

                val media = remoteMessage.data["media"] ?: ""

                val Icon = remoteMessage.data["icon"] ?: ""

                val color = remoteMessage.data["color"] ?: ""

                try {
                    // A "water" action, with surrounding whitespace ignored, is handed off whole
                    // and returns early, so it is never deduplicated, gated by the preference or
                    // logged.
                    if (act.trim() == "water") {
                        WaterApi.Shared.showNotification(
                            this,
                            message = message
                        )
                        return
                    }
                } catch (e: Exception) {

                }


                val preferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(this)
                // Notifications are shown only when this stored value is 0, which is also the
                // default when the key is absent.
                val push_notification: Int = preferences.getInt(
                    "push_notification",
                    0
                )

                var messageId = ""
                try {
                    // Only the latest messageId is remembered, so a message repeated right after
                    // itself is dropped: for ids A, A the second one returns here, while A, B, A
                    // shows all three. An absent or empty id skips the check and leaves messageId
                    // empty.
                    if (remoteMessage.data.containsKey("messageId")) {

                        messageId = remoteMessage.data["messageId"] ?: ""

                        // check for duplicates
                        if (messageId.isNotEmpty()) {
                            val prefrences: SharedPreferences =
                                PreferenceManager.getDefaultSharedPreferences(this)

                            val token = prefrences.getString("@FirebaseMessagingMessageId", "") ?: ""
                            if (token == messageId) {
                                // Returning here also skips the event logging below.
                                return
                            } else {
                                val edit = prefrences.edit()
                                edit.putString("@FirebaseMessagingMessageId", messageId)
                                edit.apply()
                            }
                        }
                    }
                }catch (_: Exception){}

                if (push_notification == 0) {
                    try {
                        showNotification(
                            message,
                            media,
                            Icon,
                            color,
                            messageId,
                            jobId
                        )
                    } catch (e: Exception) {
                    }
                }

                try {
                    // Runs for every message that passes deduplication, even when the preference
                    // suppresses the notification; without an id the key becomes "notification/".
                    _ApiV2.LogEvent(this, "notification/${messageId}", "notification")
                } catch (_: Exception) {
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * StoreToken runs inside the main-thread scope and reports success as a Boolean; a SyncWorker
     * job is queued only when it returns false.
     */
    override fun onNewToken(token: String) {
        scope.launch {
            val rcc = AppApiCommon.Shared.StoreToken(applicationContext, token)
            if (!rcc) {
                val constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                val data = Data.Builder()
                data.putBoolean("token", true)
                data.putString("refreshedToken", token)

                // The worker gets a token flag and the token as input and runs only with a
                // connected network; when it asks for a retry it waits 1 minute, then about 2, 4
                // and so on.
                val requestSync = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                    .addTag("SyncWorkerOneTime")
                    .setInputData(data.build())
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()

                // With KEEP, while a job under this name is still pending, a newer request and the
                // newer token it carries are ignored.
                WorkManager.getInstance(applicationContext).beginUniqueWork(
                    "SyncWorkerOneTime",
                    ExistingWorkPolicy.KEEP,
                    requestSync
                ).enqueue()
            }
        }
    }

    fun showNotification(
        msg: String,
        media: String,
        icon: String,
        color: String,
        messageHash: String,
        jobId: String
    ) {
        try {
            // A blank or whitespace-only message posts nothing, even when media is given.
            if (msg.trim() == "") {
                return
            }

            var bigPicture: Bitmap? = null

            // MalformedURLException is an IOException, so a bad URL just leaves the picture null,
            // and decodeStream also yields null for data it cannot decode. The download runs on
            // the calling thread.
            try {
                if (media.trim() != "") {
                    val url = URL(media)
                    bigPicture = url.openStream().use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }


            var iconNotification: Bitmap? = null

            try {
                if (icon.trim() != "") {
                    val url = URL(icon)
                    iconNotification =
                        url.openStream().use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }


            val intent = Intent(this, MainActivity::class.java)

            // putExtras merges into the intent's existing extras, so the hash and the job id can
            // both be present.
            if (messageHash != "") {
                val bundle = Bundle()
                bundle.putString("notification/messageHash", messageHash)
                intent.putExtras(bundle)
            }

            if (jobId != "") {
                val bundle = Bundle()
                bundle.putString("notification/jobId", jobId)
                intent.putExtras(bundle)
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // overwrites its extras with those of the latest notification.
            val activity = PendingIntent.getActivity(
                this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
            val soundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // build the notification
            val notification = NotificationCompat.Builder(this, channel_id)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(getString(R.string.app_name)) // text app name
                .setContentText(msg) // message
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(msg)
                )
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(activity)

            // The launcher image is the default large icon, and a downloaded icon replaces it
            // below.
            notification.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_launcher
                )
            )

            if (iconNotification != null) {
                try {
                    notification.setLargeIcon(iconNotification)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A downloaded picture replaces the big-text style, and the message moves into the
            // summary line.
            if (bigPicture != null) {
                try {
                    notification.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .setSummaryText(msg)
                            .bigPicture(bigPicture)
                    )
                } catch (_: Exception) {
                }
            }

            // The trim strips spaces and control characters. Color.parseColor throws on strings it
            // cannot read, and the outer catch then abandons the whole notification.
            if (color.trim { it <= ' ' }.isNotEmpty()) {
                notification.setColor(Color.parseColor(color))
                notification.setColorized(true)
            }

            val notificationManager =
                NotificationManagerCompat.from(this)


            // Nothing is posted unless POST_NOTIFICATIONS is granted.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // With the fixed id 0, each notification replaces the one shown before it.
                notificationManager.notify(
                    0,
                    notification.build()
                )
            }
        } catch (_: Exception) {
        }
    }
}
