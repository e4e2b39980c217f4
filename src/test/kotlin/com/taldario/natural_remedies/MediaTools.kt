package com.taldario.natural_remedies

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Test helpers of the media screens (mandala, garden, meditation, relax): dialogs, waits, players (their services: [Phone]). */
object MediaTools {
    /** Runs the main looper (and its clock) until [done] or 15 s have passed. */
    fun waitFor(done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The activity's window and every dialog window open on top of it. */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /** Draws every window once, which also measures and lays out what changed (lazy lists compose their items then). */
    private fun frame(activity: Activity) {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        roots(activity).forEach { it.draw(canvas) }
    }

    fun nodes(activity: Activity): List<SemanticsNode> = frame(activity).let { roots(activity) }.flatMap { ScreenTools.views(it) }
        .filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    fun texts(activity: Activity): List<String> = frame(activity).let { roots(activity) }.flatMap { ScreenTools.views(it) }.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } +
            nodes(activity).map { ScreenTools.nodeText(it) }.filter { it.isNotEmpty() }

    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    fun waitForText(activity: Activity, text: String) = waitFor { shows(activity, text) }

    /** A tap a second after the last one (the app drops taps that come quicker). */
    fun click(node: SemanticsNode) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ScreenTools.idle()
    }

    /** Taps the clickable Compose node that shows [text] (or names it as its description). */
    fun tap(activity: Activity, text: String) = click(nodes(activity).first {
        it.config.contains(SemanticsActions.OnClick) && (ScreenTools.nodeText(it).contains(text) || ScreenTools.description(it).contains(text))
    })

    /** Enabled clickable nodes that show no text and have no description (images, icon boxes). */
    fun untextedClickables(activity: Activity): List<SemanticsNode> = nodes(activity).filter {
        it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Disabled) && ScreenTools.nodeText(it).isEmpty() && ScreenTools.description(it).isEmpty()
    }

    fun sliders(activity: Activity): List<SemanticsNode> = nodes(activity).filter { it.config.contains(SemanticsActions.SetProgress) }

    fun slide(node: SemanticsNode, value: Float) {
        node.config[SemanticsActions.SetProgress].action!!.invoke(value)
        ScreenTools.idle()
    }

    /** The MediaPlayer a player object holds in its private field "mediaPlayer". */
    fun mediaPlayerOf(player: Any): MediaPlayer? =
        player.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(player) as MediaPlayer?
}
