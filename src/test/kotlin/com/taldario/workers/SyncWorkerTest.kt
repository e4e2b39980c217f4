/*
 * Checks how SyncWorker answers when its token post cannot reach the API host, which Outage takes
 * down. runAt builds the worker with a refreshed token as input and a chosen run attempt count.
 */
package com.taldario.workers

import android.app.Application
import org.robolectric.RuntimeEnvironment
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Outage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun runAt(attempt: Int): ListenableWorker.Result {
        val input = Data.Builder().putString("refreshedToken", "token-limit").build()
        val worker = TestListenableWorkerBuilder.from(app, SyncWorker::class.java).setInputData(input).setRunAttemptCount(attempt).build()
        return runBlocking { worker.doWork() }
    }

    @Test
    fun aTokenThatCannotBePostedIsRetriedUpToTheTenthAttempt() {
        StubServer.start()
        Outage.take("api-cdn.example")
        try {
            // Attempt 10 is still retried; attempt 11 ends in failure.
            assertEquals(ListenableWorker.Result.retry(), runAt(10))
            assertEquals(ListenableWorker.Result.failure(), runAt(11))
        } finally {
            // Restored in finally, so the outage never outlives the test.
            Outage.restore("api-cdn.example")
        }
    }
}
