/*
 * Shows that AppGlobalConfigEdge keeps what sync fetched. One sync from StubServer yields
 * listLimit "100". The in-memory data is then cleared and the config host taken offline with
 * Outage, yet syncFromCacheFirst still restores "100", so that value must come from a stored copy.
 * The host is restored in finally so later tests reach it even when the call throws.
 */
package com.taldario.natural_remedies.common

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Outage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppGlobalConfigEdgeTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theConfigSyncsAndTheNextStartReadsItFromTheCache() = runBlocking {
        StubServer.start()
        AppGlobalConfigEdge.currentData = null
        AppGlobalConfigEdge.sync(app)
        assertEquals("100", getGlobalConfigOrDefault("listLimit", "none"))

        AppGlobalConfigEdge.currentData = null
        Outage.take("cdn.example")
        try {
            AppGlobalConfigEdge.syncFromCacheFirst(app)
        } finally {
            Outage.restore("cdn.example")
        }
        assertEquals("100", getGlobalConfigOrDefault("listLimit", "none"))
    }
}
