package com.taldario.natural_remedies

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** View-tree helpers shared by the tests and the Launcher (no compose ui-test needed). */
object ScreenTools {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    fun composeRoots(activity: Activity): List<ViewRootForTest> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>()

    fun semanticsNodes(activity: Activity): List<SemanticsNode> =
        composeRoots(activity).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    fun nodeText(n: SemanticsNode): String =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""

    /** Every text a user could read: Android TextViews plus Compose semantics texts. */
    fun visibleTexts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } +
            semanticsNodes(activity).map { nodeText(it) }.filter { it.isNotEmpty() }

    /** A real tap on a shown View whose text holds [text] (its clickable ancestor), else on a Compose node. */
    fun tap(activity: Activity, text: String) {
        val view = views(activity.window.decorView).filterIsInstance<TextView>()
            .firstOrNull { it.isShown && it.text.toString().contains(text) }
        if (view != null) {
            var target: View = view
            while (!target.isClickable && target.parent is View) target = target.parent as View
            target.performClick()
            idle()
            return
        }
        val node = semanticsNodes(activity).first { nodeText(it).contains(text) && it.config.contains(SemanticsActions.OnClick) }
        val b = node.boundsInWindow
        val x = (b.left + b.right) / 2f; val y = (b.top + b.bottom) / 2f
        val decor = activity.window.decorView
        val t = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    fun screenshot(activity: Activity, file: File): File {
        idle()
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
