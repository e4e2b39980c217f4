/*
 * Tests SyncOfflineData and the DataSync reads it feeds. The subscription's expiry is written as
 * epoch seconds under a preference key. While that time lies ahead, a worker run downloads the
 * offline copy from StubServer. Once it has passed, DataSync hides a copy already on disk without
 * deleting it.
 */
package com.taldario.workers

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.taldario.natural_remedies.MediaTools
import com.taldario.natural_remedies.common.DataSync
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SyncOfflineDataTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * commit() writes synchronously, so the expiry is in place before the worker or DataSync reads
     * it.
     */
    private fun subscriptionExpiresIn(seconds: Int) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putInt("@dataSync/sub/expireThe", (System.currentTimeMillis() / 1000).toInt() + seconds).commit()

    private fun sync() = runBlocking { TestListenableWorkerBuilder.from(app, SyncOfflineData::class.java).build().doWork() }

    @Test
    fun aCachedSubscriptionDownloadsTheOfflineCopyThatTheScreensRead() {
        StubServer.start()
        subscriptionExpiresIn(3600)

        assertEquals(ListenableWorker.Result.success(), sync())

        // Polled, as the post's copy may be written after doWork returns.
        assertTrue(MediaTools.waitFor { DataSync.offline_data(app, "post", "news:morning-water") != null })
        assertTrue(DataSync.offline_data(app, "post", "news:morning-water").contains("Plain words about water in the morning."))
        assertTrue(DataSync.offline_data(app, "homeNews", "").contains("\"rif\":\"morning-water\""))
    }

    @Test
    fun anExpiredSubscriptionKeepsTheOfflineCopyClosed() {
        DataSync.write(app, "sync.dat", """{"homeNews":[{"rif":"kept"}]}""")
        subscriptionExpiresIn(-60)

        assertNull(DataSync.offline_data(app, "homeNews", ""))
        // With an expired subscription, read with false gives an empty string, while read with
        // true still returns the file as written.
        assertEquals("", DataSync.read(app, false, "sync.dat"))
        assertEquals("""{"homeNews":[{"rif":"kept"}]}""", DataSync.read(app, true, "sync.dat"))
    }
}
