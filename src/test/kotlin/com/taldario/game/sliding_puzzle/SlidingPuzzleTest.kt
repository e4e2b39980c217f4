package com.taldario.game.sliding_puzzle

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import org.robolectric.RuntimeEnvironment
import com.taldario.game.GameTestTools.storedAverage
import com.taldario.game.GameTestTools.waitFor
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.common.Utility
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's density: the tiles' numbers are 100 px high, and on a 1x screen they spill over the
// neighbouring cells, where the tile probes would read their black strokes.
@Config(qualifiers = "xxhdpi")
class SlidingPuzzleTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        // The user id is made now: the game sends its score from a worker thread, and a first read
        // there at the same time as the test's would make two ids.
        Utility.getUserId(context)
    }

    /** The solved board: value v (1-15) at row (v-1)%4, col (v-1)/4; the gap at (3, 3). */
    private fun solved() = (1..15).map { v ->
        SlidingPuzzleGamePositionCood(row = (v - 1) % 4, col = (v - 1) / 4).let { SlidingPuzzleGameItem(it, it, v) }
    }

    private fun board(items: List<SlidingPuzzleGameItem>) = SlidingPuzzleGameStruct(data = mutableStateOf(items))

    private fun List<SlidingPuzzleGameItem>.move(value: Int, row: Int, col: Int) =
        map { if (it.value == value) SlidingPuzzleGameItem(SlidingPuzzleGamePositionCood(row, col), it.targetCoordinates, value) else it }

    private fun saved() = runBlocking { SlidingPuzzleGameStruct().load(context) }?.associate { it.value to (it.coordinates.row to it.coordinates.col) }

    @Test
    fun theShuffleIsARandomWalkFromTheSolvedBoard() {
        repeat(5) {
            val game = SlidingPuzzleGameStruct().apply { rebuildGame() }
            val tiles = game.data.value
            assertEquals((1..15).toList(), tiles.map { it.value }.sorted())
            assertEquals(solved().map { it.targetCoordinates }, tiles.sortedBy { it.value }.map { it.targetCoordinates })
            // Cell numbers: row + 4 * col; the gap's home is 15.
            val at = tiles.associate { it.targetCoordinates.row + 4 * it.targetCoordinates.col to it.coordinates.row + 4 * it.coordinates.col }.toMutableMap()
            assertEquals(15, at.values.toSet().size)
            val gap = ((0..15) - at.values.toSet()).single()
            at[15] = gap
            // Every slide swaps the gap with a neighbour: the permutation's parity follows the gap's distance.
            var swaps = 0
            val perm = IntArray(16) { at[it]!! }
            for (i in 0 until 16) while (perm[i] != i) { val j = perm[i]; perm[i] = perm[j]; perm[j] = j; swaps++ }
            assertEquals((abs(gap % 4 - 3) + abs(gap / 4 - 3)) % 2, swaps % 2)
        }
    }

    @Test
    fun aTouchedTileNextToTheGapMayMoveThereAndNoOtherTileMay() {
        val game = board(solved())
        game.canvasSize = Size(400f, 400f)
        fun touch(row: Int, col: Int, item: SlidingPuzzleGameItem) =
            game.isTouched(item, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row * 100f + 50f, col * 100f + 50f, 0))
        val nextToGap = game.data.value.first { it.value == 15 }      // at (2, 3)
        val far = game.data.value.first { it.value == 1 }             // at (0, 0)
        assertFalse(touch(0, 0, nextToGap))
        assertTrue(touch(2, 3, nextToGap))
        assertEquals(SlidingPuzzleGamePositionCood(3, 3), nextToGap.allowedMovementTo)
        assertTrue(touch(0, 0, far))
        assertNull(far.allowedMovementTo)
        // A tile may be dragged over its own cell and the gap; a tile that cannot move only over its cell.
        assertEquals(SlidingPuzzleGameRect(202.5f, 302.5f, 397.5f, 397.5f), game.getMovementMargin(nextToGap))
        assertEquals(SlidingPuzzleGameRect(2.5f, 2.5f, 97.5f, 97.5f), game.getMovementMargin(far))
    }

    @Test
    fun theSessionIsStoredAndReadBack() {
        val items = solved().move(15, 3, 3)
        runBlocking { board(items).save(context) }
        assertEquals(items.associate { it.value to (it.coordinates.row to it.coordinates.col) }, saved())
        runBlocking { board(items).clear(context) }
        assertNull(saved())
    }

    /** The board's place in the window: below the 56 dp top bar, inside 20 dp of padding, 95% wide. */
    private class Board(activity: Activity) {
        val d = activity.resources.displayMetrics.density
        val root = ScreenTools.composeRoots(activity).first().semanticsOwner.rootSemanticsNode.boundsInWindow
        val inner = root.width - 40 * d
        val size = inner * 0.95f
        val left = root.left + 20 * d + (inner - size) / 2
        val top = root.top + 76 * d
        val cell = size / 4
        fun x(row: Int) = left + cell * row + cell / 2
        fun y(col: Int) = top + cell * col + cell / 2
    }

    private fun drag(activity: Activity, from: Pair<Int, Int>, to: Pair<Int, Int>) {
        val b = Board(activity)
        val decor = activity.window.decorView
        val t = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.x(from.first), b.y(from.second), 0))
        ScreenTools.idle()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, b.x(to.first), b.y(to.second), 0))
        ScreenTools.idle()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, b.x(to.first), b.y(to.second), 0))
        ScreenTools.idle()
    }

    /**
     * Whether a tile is drawn in the cell: the tiles' own colour (the board is dark; the screen
     * before the board is drawn is light too, so lightness alone would not tell).
     */
    private fun tileAt(activity: Activity, row: Int, col: Int): Boolean {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val b = Board(activity)
        return bitmap.getPixel((b.x(row) - b.cell * 0.35f).toInt(), (b.y(col) - b.cell * 0.35f).toInt()) == Color.parseColor("#E6F6FD")
    }

    private fun open(): Activity {
        val activity = Robolectric.buildActivity(SlidingPuzzleView::class.java).setup().get()
        waitFor("the board") { tileAt(activity, 0, 0) }
        return activity
    }

    private fun texts(view: View): List<String> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        return views(view).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }.map { ScreenTools.nodeText(it) }
    }

    @Test
    fun tilesSlideIntoTheGapTheGameSurvivesARestartAndSolvingShowsTheWin() {
        // Two slides from solved: 15 down into the gap, then 14 down: the gap is at (1, 3).
        val start = solved().move(15, 3, 3).move(14, 2, 3)
        runBlocking { board(start).save(context) }
        val activity = open()
        assertFalse(tileAt(activity, 1, 3))

        drag(activity, 0 to 0, 1 to 0)                // not next to the gap: stays
        assertTrue(tileAt(activity, 0, 0))
        drag(activity, 2 to 3, 1 to 3)                // next to the gap: slides into it
        waitFor("the saved move") { saved()?.get(14) == (1 to 3) }
        assertTrue(tileAt(activity, 1, 3))
        assertFalse(tileAt(activity, 2, 3))

        val again = open()                            // restart: the moved board comes back
        assertFalse(tileAt(again, 2, 3))
        drag(again, 3 to 3, 2 to 3)
        waitFor("the win") { ShadowDialog.getLatestDialog()?.let { d -> texts(d.window!!.decorView).contains("Play again") } == true }
        assertEquals(10f, storedAverage(Utility.getUserId(again), "sliding-puzzle"), 0.001f)
        waitFor("the cleared session") { saved() == null }
    }
}
