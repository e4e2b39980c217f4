/*
 * Checks that AppStatsFlowWorker resends a log that AppStatsFlow kept. The log is stored as a JSON
 * array and the worker posts it to StubServer, which files each event under app-log for its user.
 * The stored log is then empty.
 */
package com.taldario.workers

import android.app.Application
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.taldario.natural_remedies.common.AppStatsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.server.Store

@RunWith(RobolectricTestRunner::class)
class AppStatsFlowWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aStoredLogIsSentAgainAndThenCleared() = runBlocking {
        StubServer.start()
        // The log as AppStatsFlow.log keeps it when its own post fails.
        AppStatsFlow.storeLog(app, """[{"type":"view","eventtime":"1","userid":"flow-user","os":"android","version":"521"},""" +
            """{"type":"detail","eventtime":"2","userid":"flow-user","os":"android","version":"521"}]""")

        val result = TestListenableWorkerBuilder.from(app, AppStatsFlowWorker::class.java).build().doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        // Both events arrive in their logged order, under the user id they carry.
        assertEquals(listOf("view", "detail"), Store.list("app-log", "flow-user").map { it.jsonObject["type"]!!.jsonPrimitive.content })
        // An empty string, not a missing value, marks the cleared log.
        assertEquals("", AppStatsFlow.getLog(app).first())
    }
}
