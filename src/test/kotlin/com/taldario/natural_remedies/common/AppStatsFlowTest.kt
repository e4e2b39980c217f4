/*
 * Checks AppStatsFlow's stored event log when a post fails. 120 old events are stored, the stats
 * host is taken offline, and log returns false. The stored log then holds 101 entries, old21
 * through old120 followed by "view": the oldest 20 were dropped to keep the last hundred, and the
 * new event was appended. With the host back, the next log call returns true, and the stored log
 * is left as an empty string.
 */
package com.taldario.natural_remedies.common

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Outage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStatsFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aFailedPostKeepsTheLastHundredEventsAndTheNewOneForTheNextPost() = runBlocking {
        StubServer.start()
        AppStatsFlow.storeLog(app, Json.encodeToString((1..120).map { mapOf("type" to "old$it") }))

        Outage.take("api-cdn-query.example")
        try {
            assertFalse(AppStatsFlow.log(app, "view", mutableMapOf()))
        } finally {
            Outage.restore("api-cdn-query.example")
        }
        val kept = Json.decodeFromString<List<Map<String, String>>>(AppStatsFlow.getLog(app).first())
        assertEquals(listOf("old21", "view"), listOf(kept.first()["type"], kept.last()["type"]))
        assertEquals(101, kept.size)

        assertTrue(AppStatsFlow.log(app, "detail", mutableMapOf()))
        assertEquals("", AppStatsFlow.getLog(app).first())
    }
}
