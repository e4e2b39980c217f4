package com.taldario.tools

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.taldario.natural_remedies.ScreenTools

/** Test helpers of the tools' screens (water, step counter, ingredient checker); the phone they need: [com.taldario.natural_remedies.Phone]. */
object Tools {
    /** Runs the main looper (and its clock) until [done] or 15 s have passed. */
    fun waitFor(done: () -> Boolean): Boolean = com.taldario.natural_remedies.MediaTools.waitFor(done)

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** The Compose nodes of every window shown (the activity [activity] and its dialogs), each window drawn
     *  first: Compose measures and places what changed only when its window draws. */
    fun nodes(activity: Activity): List<SemanticsNode> = (listOf(activity.window.decorView) + ScreenTools.allWindows()).distinct()
        .onEach { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        .flatMap { ScreenTools.views(it) }.filterIsInstance<ViewRootForTest>().distinct()
        .flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    fun texts(activity: Activity): List<String> =
        ScreenTools.visibleTexts(activity) + nodes(activity).map { ScreenTools.nodeText(it) }.filter { it.isNotEmpty() }

    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    fun waitForText(activity: Activity, text: String): Boolean =
        waitFor { shows(activity, text) }.also { if (!it) println("NOT SHOWN \"$text\"; shown: ${texts(activity)}") }

    /** Clicks the clickable node (in any window) whose text holds [text], as a tap on it would. */
    fun tap(activity: Activity, text: String) {
        val node = nodes(activity).firstOrNull { ScreenTools.nodeText(it).contains(text) && it.config.contains(SemanticsActions.OnClick) }
            ?: error("nothing to tap shows \"$text\"; shown: ${texts(activity)}")
        click(node)
    }

    /** Types [text] into the first text field on screen, as the keyboard would. */
    fun type(activity: Activity, text: String) {
        val field = nodes(activity).first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ScreenTools.idle()
    }

    /** Clickable nodes that show no text (icons, images), e.g. to pick one by where it is. */
    fun untextedClickables(activity: Activity): List<SemanticsNode> = nodes(activity)
        .filter { it.config.contains(SemanticsActions.OnClick) && ScreenTools.nodeText(it).isEmpty() }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ScreenTools.idle()
    }
}
