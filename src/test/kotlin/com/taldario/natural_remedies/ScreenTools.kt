package com.taldario.natural_remedies

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** View-tree helpers shared by the tests and the Launcher (no compose ui-test needed). */
object ScreenTools {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The root views of every window shown (activities', dialogs', pop-ups'), in the order they were added. */
    @Suppress("UNCHECKED_CAST")
    fun allWindows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.toList().filter { it.isAttachedToWindow }
    }

    /** The windows [activity] shows: its own, then the dialogs and pop-ups over it (the topmost last). */
    fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) + allWindows().filter {
        (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && it.isShown &&
            activityOf(it.context).let { a -> a == null || a === activity }
    }

    private fun activityOf(context: Context?): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    fun composeRoots(activity: Activity): List<ViewRootForTest> = composeRoots(activity.window.decorView)

    fun composeRoots(root: View): List<ViewRootForTest> = views(root).filterIsInstance<ViewRootForTest>()

    fun semanticsNodes(activity: Activity): List<SemanticsNode> = semanticsNodes(activity.window.decorView)

    fun semanticsNodes(root: View): List<SemanticsNode> =
        composeRoots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    fun nodeText(n: SemanticsNode): String =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""

    fun description(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: ""

    /** Every text a user could read: Android TextViews plus Compose semantics texts. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** Every text a user could read in the window of [root]. */
    fun visibleTexts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } +
            semanticsNodes(root).map { nodeText(it) }.filter { it.isNotEmpty() }

    /** A real tap on a shown View whose text holds [text] (its clickable ancestor), else on a Compose node. */
    fun tap(activity: Activity, text: String) {
        val view = views(activity.window.decorView).filterIsInstance<TextView>()
            .firstOrNull { it.isShown && it.text.toString().contains(text) }
        if (view != null) return click(view)
        val node = semanticsNodes(activity).first { nodeText(it).contains(text) && it.config.contains(SemanticsActions.OnClick) }
        val b = node.boundsInWindow
        touchAt(activity.window.decorView, (b.left + b.right) / 2f, (b.top + b.bottom) / 2f)
    }

    /**
     * Taps in the window of [root] as a user would: a shown View whose text holds [text] is clicked (its clickable
     * ancestor); on Compose, the text is scrolled into view and a touch goes down and up where it is (some rows
     * take raw touches rather than a click). A description (an icon button's) is matched when no text is.
     * False if the window shows neither.
     */
    fun tapIn(root: View, text: String): Boolean {
        val shown = views(root).filter { it.isShown }
        shown.firstOrNull { it is TextView && it.text.toString().contains(text) }?.let { click(it); return true }
        if (touch(root) { nodeText(it).contains(text) }) return true
        shown.firstOrNull { it.contentDescription?.toString()?.contains(text) == true }?.let { click(it); return true }
        return touch(root) { description(it).contains(text) }
    }

    /** A click on [view]'s clickable ancestor (or itself). */
    private fun click(view: View) {
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    /** Scrolls the first Compose node that [match]es into view and touches it where it is; false if none shows. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun touch(root: View, match: (SemanticsNode) -> Boolean): Boolean {
        composeRoots(root).forEach { it.measureAndLayoutForTest() }
        val compose = composeRoots(root).firstOrNull { r -> all(r.semanticsOwner.rootSemanticsNode).any(match) } ?: return false
        val find = { all(compose.semanticsOwner.rootSemanticsNode).first(match) }
        find().boundsInRoot.let { b -> compose.view.requestRectangleOnScreen(android.graphics.Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt()), true) }
        composeRoots(root).forEach { it.measureAndLayoutForTest() }
        // where the Compose view is now (its own idea of it moves only when its window draws)
        val at = IntArray(2).also { compose.view.getLocationInWindow(it) }
        val b = find().boundsInRoot
        touchAt(root, at[0] + (b.left + b.right) / 2f, at[1] + (b.top + b.bottom) / 2f)
        return true
    }

    /**
     * Types [words] into a text field of the window of [root] as a phone's keyboard does: the one that has the
     * focus, else the first shown (a View's field or a Compose text field), which then holds [words]; then the
     * keyboard's action key (search, done, enter) is pressed on it. False if the window shows no field.
     */
    fun typeIn(root: View, words: String): Boolean {
        val edits = views(root).filterIsInstance<EditText>().filter { it.isShown }
        val fields = semanticsNodes(root).filter { it.config.contains(SemanticsActions.SetText) }
        val field = (edits.filter { it.hasFocus() } + fields.filter { it.config.getOrNull(SemanticsProperties.Focused) == true } +
            edits + fields).firstOrNull() ?: return false
        if (field is EditText) {
            field.requestFocus()
            field.setText(words)
            // the keyboard's action key, as the field tells the keyboard it
            val info = EditorInfo()
            field.onCreateInputConnection(info)?.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
        } else {
            field as SemanticsNode
            field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(words))
            idle()
            semanticsNodes(root).firstOrNull { it.id == field.id }?.config?.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
        }
        idle()
        return true
    }

    /**
     * A finger goes down at ([x], [y]) of the window of [root] and up at ([toX], [toY]): where that is elsewhere, it
     * moves there in steps first (a drag); else it is a tap.
     */
    fun touchAt(root: View, x: Float, y: Float, toX: Float = x, toY: Float = y) {
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
        val steps = if (toX == x && toY == y) 0 else 10
        for (i in 1..steps) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, MotionEvent.ACTION_MOVE, x + (toX - x) * i / steps, y + (toY - y) * i / steps, 0))
            idle()
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * (steps + 1), MotionEvent.ACTION_UP, toX, toY, 0))
        idle()
    }

    /** Where the screenshot draws the window of [w] over the activity's [decor]: a dialog or pop-up centred. */
    fun drawnAt(decor: View, w: View) = if (w === decor) 0f to 0f else (decor.width - w.width) / 2f to (decor.height - w.height) / 2f

    /** The screen as a phone shows it: the activity, then each dialog or pop-up centred over it on a dimmed background. */
    fun screenshot(activity: Activity, file: File): File {
        idle()
        val windows = windows(activity)
        val decor = windows.first()
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        windows.drop(1).forEach { w ->
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.save()
            drawnAt(decor, w).let { (x, y) -> canvas.translate(x, y) }
            w.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
