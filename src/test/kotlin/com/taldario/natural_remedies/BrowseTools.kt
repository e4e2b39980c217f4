package com.taldario.natural_remedies

import android.app.Activity
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Waits for what the browsing screens load in the background (network threads, coroutines, frames). */
object BrowseTools {
    /** Runs the main looper (and its clock) until [done] holds, up to [ms] of real time. */
    fun waitUntil(ms: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits until some visible text of [activity] contains [text]. */
    fun waitForText(activity: Activity, text: String): Boolean =
        waitUntil { ScreenTools.visibleTexts(activity).any { it.contains(text) } }

    fun texts(activity: Activity) = ScreenTools.visibleTexts(activity)
}
