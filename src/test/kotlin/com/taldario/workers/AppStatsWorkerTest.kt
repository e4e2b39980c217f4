/*
 * Tests AppStatsWorker with a chosen run attempt count. A normal run posts the stats to
 * StubServer; with the config host made unreachable, the attempt number decides between retry and
 * failure.
 */
package com.taldario.workers

import android.app.Application
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Outage
import stubs.server.Store
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStatsWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun runAt(attempt: Int) = runBlocking {
        TestListenableWorkerBuilder.from(app, AppStatsWorker::class.java).setRunAttemptCount(attempt).build().doWork()
    }

    @Test
    fun theStatsArePostedOnceADay() {
        StubServer.start()
        // Only entries added by this test are checked, so entries already in the list do not
        // count.
        val before = Store.list("stats", "").size

        assertEquals(ListenableWorker.Result.success(), runAt(0))
        // A second run on the same day still succeeds but posts nothing new, so exactly one entry
        // is added.
        assertEquals(ListenableWorker.Result.success(), runAt(0))

        val posted = Store.list("stats", "").drop(before)
        assertEquals(listOf("android"), posted.map { it.jsonObject["os"]!!.jsonPrimitive.content })
        assertEquals("en", posted.single().jsonObject["language"]!!.jsonPrimitive.content)
    }

    @Test
    fun anUnreachableServerIsRetriedUpToTheFourthAttempt() {
        StubServer.start()
        Outage.take("cdn-natural-remedies.example")
        try {
            // Attempt 3 still asks for a retry; attempt 4 gives up.
            assertEquals(ListenableWorker.Result.retry(), runAt(3))
            assertEquals(ListenableWorker.Result.failure(), runAt(4))
        } finally {
            // Restored in finally, so a failed assertion does not leave the host down for later
            // tests.
            Outage.restore("cdn-natural-remedies.example")
        }
    }
}
