package com.taldario.game.memory_images

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.boundsOf
import com.taldario.game.ComposeGameTools.click
import com.taldario.game.ComposeGameTools.description
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.nodes
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.texts
import com.taldario.game.ComposeGameTools.untextedClickables
import com.taldario.game.ComposeGameTools.waitFor
import com.taldario.game.mind_games.MindGamesGameListApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Levels (stand-in): mint and sage twice each, then lemon, ginger and thyme twice each (5 pairs);
 * the game lays each level's cards out in a new order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class MemoryImagesTest {
    @Before
    fun setUp() = start()

    /** The level's cards in grid order (below the level row). */
    private fun cards(activity: Activity) = untextedClickables(activity)
        .filter { it.boundsInWindow.top > boundsOf(activity, "Level").bottom }
        .sortedWith(compareBy({ it.boundsInWindow.top }, { it.boundsInWindow.left }))

    /** Lets 100 ms pass and draws the screen, as a display would (Compose lays out while drawing). */
    private fun frame(activity: Activity) {
        advance(100)
        draw(activity)
    }

    /** Turns card [i] and returns the picture it shows. */
    private fun flip(activity: Activity, i: Int): String {
        click(cards(activity)[i])
        repeat(4) { frame(activity) }
        return description(cards(activity)[i]).also { assertTrue(it.startsWith("memory/")) }
    }

    private fun score(activity: Activity) = Regex("Score: (\\d+)").find(texts(activity).joinToString(" "))!!.groupValues[1].toInt()

    /**
     * Plays a level as a player with a perfect memory: a known pair is turned at once, else an
     * unseen card and its partner if seen, else another unseen card. Checks each turn's outcome
     * and returns the points after it.
     */
    private fun playLevel(activity: Activity, size: Int, pointsBefore: Int): Int {
        var points = pointsBefore
        val seen = mutableMapOf<Int, String>()
        val open = mutableSetOf<Int>()
        while (open.size < size) {
            val pair = seen.entries.groupBy { it.value }.values.firstOrNull { it.size == 2 }?.map { it.key }
            val first = pair?.get(0) ?: (0 until size).first { it !in open && it !in seen }
            val a = flip(activity, first).also { seen[first] = it }
            val second = pair?.get(1) ?: seen.entries.firstOrNull { it.key != first && it.value == a }?.key
                ?: (0 until size).first { it !in open && it !in seen }
            val b = flip(activity, second).also { seen[second] = it }
            if (a == b) {
                // An equal pair stays open and scores.
                points += 1
                open += listOf(first, second)
                seen -= first; seen -= second
                waitFor("the pair to score") { frame(activity); score(activity) == points }
                if (open.size < size) assertTrue(description(cards(activity)[first]) == a && description(cards(activity)[second]) == b)
            } else {
                // A different pair turns back and costs a point (never below 0).
                points = maxOf(0, points - 1)
                waitFor("the cards to turn back") { frame(activity); description(cards(activity)[first]).isEmpty() && description(cards(activity)[second]).isEmpty() }
                assertEquals(points, score(activity))
            }
        }
        return points
    }

    @Test
    fun turningEveryPairEndsEachLevelAndTheGameStoresItsScore() {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        MindGamesGameListApi.open(list, "memory-images")
        val activity = Robolectric.buildActivity(MemoryImagesView::class.java, shadowOf(list).nextStartedActivity).setup().get()
        lastActivity = activity
        waitFor("level 1") { frame(activity); shows(activity, "Level: 1 / 2") && cards(activity).size == 4 }
        val afterLevel1 = playLevel(activity, 4, 0)
        waitFor("level 2") { frame(activity); shows(activity, "Level: 2 / 2") && cards(activity).size == 6 }
        assertTrue(cards(activity).all { description(it).isEmpty() })
        val points = playLevel(activity, 6, afterLevel1)
        waitFor("the end message") { frame(activity); shows(activity, if (points >= 4) "Excellent" else if (points >= 2) "Good work" else "Keep practising") }
        assertEquals(points / 5f, storedScore("memory-images"), 0.001f)
    }

    @Test
    fun theHelpShowsHowToPlay() {
        val activity = Robolectric.buildActivity(MemoryImagesView::class.java).setup().get().also { lastActivity = it }
        waitFor("level 1") { frame(activity); shows(activity, "Level: 1 / 2") }
        // The info icon: the right one of the top bar's two.
        click(untextedClickables(activity).filter { it.boundsInWindow.top < boundsOf(activity, "Level").top }.maxBy { it.boundsInWindow.right })
        waitFor("the help") { frame(activity); shows(activity, "Turn two cards at a time") }
        assertTrue(boundsOf(activity, "Memory images").height > 0)
        click(nodes(activity).first { description(it) == "Exit" })
        waitFor("the help to close") { frame(activity); !shows(activity, "Turn two cards at a time") }
    }

    /** The pair check, over a level of mint, sage, mint, sage and a last level of one pair. */
    @Test
    fun aDifferentPairCostsAPointAndTheLastPairOfTheLastLevelEndsTheGame() = runBlocking<Unit> {
        val data = mutableStateOf(MemoryImagesStruct(levels = listOf(listOf("mint", "sage", "mint", "sage"), listOf("lemon", "lemon"))))
        val level = mutableStateOf(0)
        val slots = mutableStateOf(MemorySlot())
        val openCards = mutableStateOf<Map<String, Boolean>>(emptyMap())
        val points = mutableStateOf(1)
        val canPlay = mutableStateOf(true)
        val endPopup = mutableStateOf(false)
        fun check(a: Int, b: Int) {
            slots.value = MemorySlot(a, b)
            memoryImagesCheck(data, level, slots, openCards, points, canPlay, this, mutableStateOf(0), mutableStateOf("-"), endPopup)
            assertEquals(MemorySlot(), slots.value)
        }
        check(0, 1)
        assertEquals(0, points.value)
        assertEquals(emptyMap<String, Boolean>(), openCards.value)
        check(1, 2)
        assertEquals(0, points.value)
        check(0, 2)
        assertEquals(1, points.value)
        assertEquals(mapOf("mint" to true), openCards.value)
        check(1, 3)
        assertEquals(2, points.value)
        // Every pair is open: play stops, and a second later the next level starts afresh.
        assertEquals(false, canPlay.value)
        kotlinx.coroutines.delay(1200)
        assertEquals(1, level.value)
        assertEquals(emptyMap<String, Boolean>(), openCards.value)
        assertEquals(true, canPlay.value)
        check(0, 1)
        kotlinx.coroutines.delay(1200)
        assertEquals(true, endPopup.value)
        assertEquals(1, level.value)
    }
}
