package com.taldario.game.find_the_sums

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.click
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.nodes
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.texts
import com.taldario.game.ComposeGameTools.waitFor
import com.taldario.natural_remedies.ScreenTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Levels (stand-in): cards 1 2 3 4, then 2 5 3 8 1 6; 60 s for the game. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class FindTheSumsTest {
    @Before
    fun setUp() = start()

    private val level = FindTheSumsDataStructsLevels(0, 0, 2, 2, listOf(1, 2, 3, 4))
    private val data = FindTheSumsDataStructs(60, listOf(level))

    private fun open(): Activity {
        val activity = Robolectric.buildActivity(FindTheSumsView::class.java).setup().get().also { lastActivity = it }
        waitFor("the cards") { shows(activity, "Level: 1") }
        return activity
    }

    /** The cards shown (clickable numbers) and the target (the number that is not a card). */
    private fun cards(activity: Activity) = nodes(activity).filter { it.config.contains(SemanticsActions.OnClick) && ScreenTools.nodeText(it).toIntOrNull() != null }
    private fun target(activity: Activity) = texts(activity).mapNotNull { it.toIntOrNull() }.first()

    @Test
    fun targetsAreSumsOfTwoVisibleCardsThatNoSingleCardEquals() {
        repeat(50) {
            val target = FindTheSumsApi.generateTargetNumber(data, 0, mapOf())
            assertTrue(target in setOf(5, 6, 7))
        }
        // Three cards left: their sum; one or none left, or no such level: 0 (the level is done).
        assertEquals(9, FindTheSumsApi.generateTargetNumber(data, 0, mapOf(0 to true)))
        assertEquals(0, FindTheSumsApi.generateTargetNumber(data, 0, mapOf(0 to true, 1 to true, 2 to true)))
        assertEquals(0, FindTheSumsApi.generateTargetNumber(data, 1, mapOf()))
    }

    @Test
    fun cardsAddingUpToTheTargetGoAndTheLastSumEndsTheLevel() {
        val activity = open()
        // A wrong sum: the cards stay selected and nothing scores.
        val target = target(activity)
        val wrong = listOf(1, 2, 3, 4).flatMap { a -> listOf(1, 2, 3, 4).filter { it > a }.map { a to it } }.first { it.first + it.second != target }
        cards(activity).filter { ScreenTools.nodeText(it).toInt() in wrong.toList() }.forEach { click(it) }
        advance(500)
        assertEquals(target, target(activity))
        cards(activity).filter { ScreenTools.nodeText(it).toInt() in wrong.toList() }.forEach { click(it) }
        // Two right sums clear level 1 (1 2 3 4 always splits into two pairs); found cards go.
        val left = mutableListOf(1, 2, 3, 4)
        repeat(2) {
            val t = target(activity)
            val pair = left.flatMap { a -> left.filter { it > a }.map { a to it } }.first { it.first + it.second == t }
            cards(activity).filter { ScreenTools.nodeText(it).toInt() in pair.toList() }.forEach { click(it) }
            left.removeAll(pair.toList())
            advance(1000)
        }
        waitFor("level 2") { shows(activity, "Level: 2") && shows(activity, "Score: 1") }
        // Time runs out on level 2: the game ends and the score (1 of 2 levels) is stored. The
        // game's clock is a coroutine delay of 500 ms a tick; Compose's dispatcher has no delay of
        // its own, so the ticks come on the wall clock (kotlinx's default executor), not on
        // Robolectric's: the 60 s really pass.
        waitFor("the end message", timeoutMs = 90_000) { shows(activity, "Good work") }
        assertEquals(0.5f, storedScore("find-the-sums"), 0.001f)
    }
}
