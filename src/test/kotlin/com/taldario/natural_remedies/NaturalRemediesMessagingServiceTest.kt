/*
 * Checks the messaging service by feeding it RemoteMessage objects built here and reading what the
 * shadow NotificationManager then holds. Each test starts the stub server, grants the notification
 * permission and installs a test WorkManager first. Token refreshes are checked through the stub
 * server's Store, and failed posts through the unique work that falls to SyncWorker. That worker
 * is then run by hand, once while its host is down and once with a later attempt count.
 */
package com.taldario.natural_remedies

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.taldario.natural_remedies.common.AppSharedData
import com.taldario.workers.SyncWorker
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Outage
import stubs.server.StubServer
import stubs.server.Store

/** Push messages and token refreshes, delivered to the service as FCM delivers them. */
@RunWith(RobolectricTestRunner::class)
class NaturalRemediesMessagingServiceTest {
    /**
     * The Robolectric application is new for each test, so state kept through it does not carry
     * between tests.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes a fresh shadow and sees the notifications posted up to that
     * moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        // Starts the stub server before any push or token post needs it.
        StubServer.start()
        // Granted up front so the service is allowed to post notifications on API levels that ask
        // for this permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Without this WorkManager.getInstance would have no instance, and the failed token post
        // could not enqueue its work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    /**
     * Each call builds and creates a new service instance; a test that needs one instance across
     * several messages keeps the result.
     */
    private fun service() = Robolectric.buildService(NaturalRemediesMessagingService::class.java).create().get()

    /**
     * Only the data payload is set; the builder takes the pairs in the order given.
     */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun aPushPostsANotificationThatOpensMainActivityWithItsHashAndJob() {
        service().onMessageReceived(push("message" to "Ginger tea is back", "messageId" to "m-1", "jobId" to "job-1"))

        // single() fails on zero posted notifications as well as on several, so the push must post
        // exactly one.
        val posted = notifications.allNotifications.single()
        assertEquals("natural_remedies_news", posted.channelId)
        assertEquals("Ginger tea is back", posted.extras.getString("android.text"))
        // The shadow of the PendingIntent gives back the Intent it wraps, so its target and extras
        // can be checked without sending it.
        val target = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, target.component!!.className)
        assertEquals("m-1", target.getStringExtra("notification/messageHash"))
        assertEquals("job-1", target.getStringExtra("notification/jobId"))

        // Opened, the home shows the job's notification, read from the server.
        try {
            ContentHost.waitForText(Robolectric.buildActivity(MainActivity::class.java, target).setup().get(), "Three remedies for the season")
        } finally {
            // Reset in finally, so whatever opening MainActivity stored there does not reach later
            // tests, even when the wait fails.
            AppSharedData.notificationJobId = ""
        }
    }

    @Test
    fun blankRepeatedOrSwitchedOffPushesPostNothing() {
        // One instance serves all three messages, so a repeat of "m-2" reaches the same service
        // that saw the first.
        val service = service()
        service.onMessageReceived(push("message" to "  ", "messageId" to "m-blank"))
        assertTrue(notifications.allNotifications.isEmpty())

        service.onMessageReceived(push("message" to "Sage", "messageId" to "m-2"))
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        service.onMessageReceived(push("message" to "Sage", "messageId" to "m-2"))
        assertTrue(notifications.allNotifications.isEmpty())

        // commit() writes at once, so the message right after it reads the value 1 stored under
        // "push_notification".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("push_notification", 1).commit()
        service.onMessageReceived(push("message" to "Thyme", "messageId" to "m-3"))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aWaterPushShowsTheWaterReminder() {
        // No messageId is sent here, only "act" set to "water" and the text.
        service().onMessageReceived(push("act" to "water", "message" to "Time for a glass of water"))

        val posted = notifications.allNotifications.single()
        assertEquals("water", posted.channelId)
        assertEquals("Time for a glass of water", posted.extras.getString("android.text"))
    }

    @Test
    fun aNewTokenIsStoredAndAFailedPostLeavesItToSyncWorker() {
        // The push-token records are kept under the "@userId" preference, or under the token
        // itself while that preference is empty.
        val owner = { token: String -> PreferenceManager.getDefaultSharedPreferences(app).getString("@userId", "")!!.ifEmpty { token } }
        val service = service()
        service.onNewToken("token-1")
        // The post happens off the test thread, so the test polls the Store instead of checking
        // once.
        assertTrue(BrowseTools.waitUntil { Store.list("push-token", owner("token-1")).isNotEmpty() })

        // With the host down the second token's post fails, and the service is expected to hand
        // the token to unique work instead.
        Outage.take("api-cdn.app-backend.example")
        try {
            service.onNewToken("token-2")
            // The failure shows up as unique work named "SyncWorkerOneTime"; the test reads its
            // WorkInfo list.
            val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncWorkerOneTime").get() }
            assertTrue(BrowseTools.waitUntil { work().isNotEmpty() })
            // ENQUEUED, not run: the test WorkManager does not run work by itself.
            assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
        } finally {
            // Restored in finally, so an assertion failure does not leave the host down for the
            // rest of the test class.
            Outage.restore("api-cdn.app-backend.example")
        }

        // The worker gets the token as the service hands it over; its host is down at first.
        val input = androidx.work.Data.Builder().putBoolean("token", true).putString("refreshedToken", "token-2").build()
        Outage.take("api-cdn.example")
        try {
            val first = TestListenableWorkerBuilder.from(app, SyncWorker::class.java).setInputData(input).build()
            // With its host down, the first attempt answers retry() instead of failure().
            assertEquals(ListenableWorker.Result.retry(), runBlocking { first.doWork() })
        } finally {
            Outage.restore("api-cdn.example")
        }
        // setRunAttemptCount(1) builds the worker as a second attempt, now with every host up.
        val again = TestListenableWorkerBuilder.from(app, SyncWorker::class.java).setInputData(input).setRunAttemptCount(1).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { again.doWork() })
        // The last record stored under the owner's key carries "token-2" in its "token" field.
        assertEquals("token-2", Store.list("push-token", owner("token-2")).last().let { (it as kotlinx.serialization.json.JsonObject)["token"]!!.jsonPrimitive.content })
    }
}
