package com.taldario.game

import android.os.Looper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers for the game tests: the games load over the stand-in server on worker threads. */
object GameTestTools {
    /** Runs the main looper until [done] holds (worker threads post their results to it). */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!done()) {
            check(System.nanoTime() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Lets [ms] pass on both the real clock and Robolectric's. */
    fun passTime(ms: Long) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /**
     * The week's average score (0-10, -1 without scores) that the stand-in's stats give the train
     * group holding [game], from the scores the user stored.
     */
    fun weekAverage(user: String, game: String): Float {
        val url = "https://app-api-v2.mindgames.example/api/natural-remedies/mind-games/train/get-stats/$user/week"
        val body = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val group = Json.parseToJsonElement(body).jsonArray.map { it.jsonObject }
            .first { g -> g["games"]!!.jsonArray.any { it.jsonPrimitive.content == game } }
        return group["averageScore"]!!.jsonPrimitive.float
    }

    /** Waits until the user has a score stored for [game] and returns the week's average (0-10). */
    fun storedAverage(user: String, game: String): Float {
        waitFor("the $game score") { weekAverage(user, game) >= 0f }
        return weekAverage(user, game)
    }
}
