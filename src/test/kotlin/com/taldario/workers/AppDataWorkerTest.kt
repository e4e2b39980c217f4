/*
 * Checks that AppDataWorker trims cached audio by age. cached() writes a file under the app's
 * cache and backdates it. One doWork run must then leave only the newer meditation and relax files
 * and the unrelated file.
 */
package com.taldario.workers

import android.app.Application
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppDataWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun cached(dir: File, name: String, days: Long) = File(dir.apply { mkdirs() }, name).apply {
        writeText(name)
        // One hour more than the given days puts each file just past that age, so 7 days counts as
        // older than a week while 6 does not.
        setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1))
    }

    @Test
    fun meditationAndRelaxAudioOlderThanAWeekIsRemoved() {
        val meditation = File(app.cacheDir, "meditation")
        val files = listOf(
            cached(meditation, "meditation-old.mp3", 7), cached(meditation, "meditation-new.mp3", 6),
            cached(app.cacheDir, "audioRelax_old.mp3", 8), cached(app.cacheDir, "audioRelax_new.mp3", 1),
            cached(app.cacheDir, "other-old.mp3", 30),
        )

        runBlocking { TestListenableWorkerBuilder.from(app, AppDataWorker::class.java).build().doWork() }

        assertEquals(listOf("meditation-new.mp3", "audioRelax_new.mp3", "other-old.mp3"), files.filter { it.exists() }.map { it.name })
    }
}
