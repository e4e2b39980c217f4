package com.taldario.game.words_finder

import android.app.Activity
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.app
import com.taldario.game.ComposeGameTools.boundsOf
import com.taldario.game.ComposeGameTools.click
import com.taldario.game.ComposeGameTools.clickText
import com.taldario.game.ComposeGameTools.density
import com.taldario.game.ComposeGameTools.description
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.nodes
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.touch
import com.taldario.game.ComposeGameTools.untextedClickables
import com.taldario.game.ComposeGameTools.waitFor
import com.taldario.game.common.GameDataSession
import com.taldario.game.mind_games.MindGamesGameListApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Base64

/** Levels (stand-in, English): MINT, then SAGE (AGES accepted too). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class WordsFinderTest {
    @Before
    fun setUp() {
        start()
        // The saved game outlives a test (the DataStore is one per process): each test starts without
        // one. Each test also ends with its last save landed: a save still waiting for the main
        // looper when Robolectric empties it would hold the DataStore's writer for good.
        runBlocking { GameDataStore.removeGenericStringData(app, "session") }
    }

    /** Starts the game as the games list does (from its activity). */
    private fun open(): ActivityController<WordsFinderView> {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        MindGamesGameListApi.open(list, "words-finder")
        return Robolectric.buildActivity(WordsFinderView::class.java, shadowOf(list).nextStartedActivity).setup()
            .also { lastActivity = it.get() }
    }

    /** The saved game, as the game stores it (Base64 of gzip of ProtoBuf). */
    private fun session(): WordsFinderGameSession? = runBlocking { GameDataStore.getGenericStringData(app, "session") }
        .takeIf { it.isNotEmpty() }?.let { ProtoBuf.decodeFromByteArray<WordsFinderGameSession>(GameDataSession.ungzip(Base64.getDecoder().decode(it))) }

    private fun frame(activity: Activity) {
        advance(100)
        draw(activity)
    }

    /** Waits until the saved board is the one of [word] laid out, and returns it. */
    private fun board(activity: Activity, word: String, placed: Int): WordsFinderGameCurrentSession {
        waitFor("the saved board of $word") {
            frame(activity)
            session()?.currentSession?.let { s -> s.word == word && s.data.all { it.size > 0 } && s.placeHolders.count { !it.free } == placed } == true
        }
        return session()!!.currentSession
    }

    /**
     * Drags a letter [char] that is not on the answer row yet (or the one on slot [fromSlot]) onto
     * answer slot [slot] (or, when [slot] is -1, to free space below the answer row). The board is
     * drawn below the level row.
     */
    private fun drag(activity: Activity, board: WordsFinderGameCurrentSession, char: String, slot: Int, fromSlot: Int = -1) {
        val onSlots = board.placeHolders.filter { !it.free }.map { it.occupiedByIndex }.toSet()
        val letter = if (fromSlot >= 0) board.data.first { it.index == board.placeHolders[fromSlot].occupiedByIndex }
        else board.data.first { it.char == char && it.index !in onSlots }
        val row = board.placeHolders[0].position
        val to = if (slot >= 0) board.placeHolders[slot].position else WordsPosition(row.top + letter.size * 2, row.left)
        val top = boundsOf(activity, "Level").bottom + 15 * density()
        val half = letter.size / 2
        touch(activity, letter.position.left + half, top + letter.position.top + half, (to.left + half) to (top + to.top + half))
        frame(activity)
    }

    /** Spells [word] on the answer row, letter by letter from slot [from]. */
    private fun spell(activity: Activity, level: String, word: String, from: Int = 0) {
        word.forEachIndexed { i, c -> if (i >= from) drag(activity, board(activity, level, i), c.toString(), i) }
    }

    @Test
    fun theWordOrAnAlternativeCompletesALevelAndAWrongWordDoesNot() {
        val activity = open().get()
        waitFor("level 1") { frame(activity); shows(activity, "Level 1 / 2") }
        spell(activity, "MINT", "MITN")
        // Left a while longer than a right word takes to move on: nothing happens.
        repeat(20) { frame(activity); Thread.sleep(100) }
        assertTrue(shows(activity, "Level 1 / 2") && shows(activity, "Score 0"))
        // T goes back up, N to its slot, T after it.
        drag(activity, board(activity, "MINT", 4), "T", -1, fromSlot = 2)
        drag(activity, board(activity, "MINT", 3), "N", 2, fromSlot = 3)
        drag(activity, board(activity, "MINT", 3), "T", 3)
        waitFor("level 2") { frame(activity); shows(activity, "Level 2 / 2") && shows(activity, "Score 1") }
        // Letters move again 200 ms after the level has changed.
        repeat(3) { frame(activity); Thread.sleep(100) }
        spell(activity, "SAGE", "AGES")
        waitFor("the end message") { frame(activity); shows(activity, "Excellent") }
        assertTrue(shows(activity, "Score 2"))
        assertEquals(1f, storedScore("words-finder"), 0.001f)
        // A finished game is no longer saved.
        waitFor("the saved game to go") { session() == null }
    }

    @Test
    fun theBoardIsSavedAndTheNextStartContinuesIt() {
        val first = open()
        waitFor("level 1") { frame(first.get()); shows(first.get(), "Level 1 / 2") }
        spell(first.get(), "MINT", "MI")
        board(first.get(), "MINT", 2)
        first.pause().stop().destroy()

        val activity = open().get()
        waitFor("the offer to continue") { frame(activity); shows(activity, "Continue the saved game?") }
        clickText(activity, "Continue")
        waitFor("level 1 again") { frame(activity); shows(activity, "Level 1 / 2") }
        // M and I are still on their slots: N and T finish the word.
        spell(activity, "MINT", "MINT", from = 2)
        waitFor("level 2") { frame(activity); shows(activity, "Level 2 / 2") && shows(activity, "Score 1") }
        board(activity, "SAGE", 0)
    }

    @Test
    fun theLettersOfAWordLieOnOneRow() {
        val activity = open().get()
        // One staggered row: the even letters 50 dp from the top, the odd ones 50 dp lower.
        assertTrue(board(activity, "MINT", 0).data.all { it.position.top <= 100 * density() + 1 })
    }

    @Test
    fun theHelpShowsHowToPlay() {
        val activity = open().get()
        board(activity, "MINT", 0)
        // The info icon: the rightmost of the top bar's icons (back, pause, info).
        click(untextedClickables(activity).maxBy { it.boundsInWindow.right })
        waitFor("the help") { frame(activity); shows(activity, "Drag the letters onto the empty boxes") }
        assertTrue(boundsOf(activity, "Words finder").height > 0)
        click(nodes(activity).first { description(it) == "Exit" })
        waitFor("the help to close") { frame(activity); !shows(activity, "Drag the letters onto the empty boxes") }
    }
}
