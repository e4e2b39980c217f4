package com.taldario.game

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.SubApp
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.server.Store
import java.time.Duration

/** Helpers for the Compose game tests: they load over the stand-in server and draw on canvases. */
object ComposeGameTools {
    const val USER = "compose-games-test"

    /** The activity under test, for the texts in a timeout message. */
    var lastActivity: Activity? = null

    val app: SubApp get() = RuntimeEnvironment.getApplication() as SubApp

    /**
     * Starts the stand-in server and fixes the user id the scores are stored under. Frames come as
     * the clock moves, as on a display: otherwise an endless animation (moving cells) runs frame
     * after frame at one instant and the looper never goes idle.
     */
    fun start() {
        ShadowChoreographer.setPaused(true)
        StubServer.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("@userId", USER).commit()
    }

    /** Runs the main looper until [done] holds (requests answer on worker threads). */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!done()) {
            check(System.nanoTime() < end) { "timed out waiting for $what" + (lastActivity?.let { "; shown: " + texts(it) } ?: "") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets [ms] pass on Robolectric's clock (the games' delays and timers). */
    fun advance(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(100, left)))
            left -= 100
        }
    }

    /** The texts of the activity and of the dialog shown over it (Compose dialogs are windows of their own). */
    fun texts(activity: Activity): List<String> = ScreenTools.visibleTexts(activity) +
        (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { decor ->
            ScreenTools.views(decor).filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>()
                .flatMap { root -> allNodes(root.semanticsOwner.rootSemanticsNode) }.map { ScreenTools.nodeText(it) }.filter { it.isNotEmpty() }
        } ?: emptyList())

    /** The nodes of the dialog shown over the activity, if any. */
    fun dialogNodes(): List<SemanticsNode> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { decor ->
        ScreenTools.views(decor).filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().flatMap { allNodes(it.semanticsOwner.rootSemanticsNode) }
    } ?: emptyList()

    private fun allNodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { allNodes(it) }

    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    fun description(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: ""

    fun nodes(activity: Activity) = ScreenTools.semanticsNodes(activity) + dialogNodes()

    /** The bounds in the window of the node whose text starts with [text]. */
    fun boundsOf(activity: Activity, text: String): Rect = nodes(activity).first { ScreenTools.nodeText(it).startsWith(text) }.boundsInWindow

    /** Clickable nodes, in screen order, that show no text (icons, cards, cells). */
    fun untextedClickables(activity: Activity) = nodes(activity)
        .filter { it.config.contains(SemanticsActions.OnClick) && ScreenTools.nodeText(it).isEmpty() }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ScreenTools.idle()
    }

    /** A clickable node whose text is exactly [text]. */
    fun clickText(activity: Activity, text: String) =
        click(nodes(activity).first { ScreenTools.nodeText(it) == text && it.config.contains(SemanticsActions.OnClick) })

    /** A finger going down at window point (x, y), moving through [path] and lifting at the end. */
    fun touch(activity: Activity, x: Float, y: Float, vararg path: Pair<Float, Float>) {
        val decor = activity.window.decorView
        val t = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        var last = x to y
        path.forEach {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, it.first, it.second, 0))
            last = it
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, last.first, last.second, 0))
        ScreenTools.idle()
    }

    /** Draws the screen once, as the display would: canvases record their size while drawing. */
    fun draw(activity: Activity) {
        val decor = activity.window.decorView
        decor.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    fun density() = app.resources.displayMetrics.density

    /** Waits for the score the game stores for the test user, as the stand-in received it. */
    fun storedScore(game: String): Float {
        fun score() = Store.list("mind-games-score", USER).map { it.jsonObject }
            .lastOrNull { it["game"]!!.jsonPrimitive.content == game }?.get("score")?.jsonPrimitive?.float
        waitFor("the $game score") { score() != null }
        return score()!!
    }
}
