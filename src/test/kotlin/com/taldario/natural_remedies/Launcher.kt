package com.taldario.natural_remedies

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The start command (README): builds the launcher activity under Robolectric, or -Dactivity=<class>,
 * or the launcher with a deep link -Dlink=natural-remedies://view/...; then taps each of
 * -Dtap="First;Second" by its visible text (or a button's description), in a dialog shown before the screen
 * under it; a step `type:<words>` types into a text field and presses the keyboard's action key, a step `@<x>,<y>`
 * taps that point in dp and `@<x>,<y>><x2>,<y2>` drags a finger from it to the second point. The screen is a
 * phone's: 411 x 914 dp at xxhdpi. Each step lets the clock run frame by frame until the screen settles, going on
 * in each activity of the app that the step starts, then prints the activity, its texts and its dialogs' texts and
 * writes a screenshot target/launch-<step>.png. It runs on the tests' phone ([Phone]). Kept out of a plain
 * `mvn test` (surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi", shadows = [ShadowPlayServicesPresent::class, ShadowModuleInstallDone::class])
class Launcher {
    private companion object {
        const val PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The activities opened, the one shown last. */
    private val opened = ArrayDeque<ActivityController<out Activity>>()
    private val activity: Activity get() = opened.last().get()

    @Test
    fun launch() {
        StubServer.start()
        Phone.start()
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() } ?: "com.taldario.natural_remedies.MainActivity"
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app.packageName, name)
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        open(intent, name)
        step("0")
        System.getProperty("tap")?.split(';')?.filter { it.isNotBlank() }?.forEachIndexed { i, text ->
            // the topmost window first: a dialog over the screen
            val windows = ScreenTools.windows(activity).reversed()
            val step = text.trim()
            val point = Regex("""@\s*(-?[\d.]+)\s*,\s*(-?[\d.]+)(?:\s*>\s*(-?[\d.]+)\s*,\s*(-?[\d.]+))?""").matchEntire(step)
            when {
                step.startsWith("type:") -> check(windows.any { ScreenTools.typeIn(it, step.removePrefix("type:")) }) { "no text field shows" }
                point != null -> {
                    val (x, y, toX, toY) = point.groupValues.drop(1).map { it.toFloatOrNull() }
                    tapAt(x!!, y!!, toX ?: x, toY ?: y)
                }
                else -> check(windows.any { ScreenTools.tapIn(it, step) }) { "nothing shows \"$step\"" }
            }
            step("${i + 1}")
        }
    }

    /**
     * A finger at the screenshot's point ([x], [y]) in dp, in the topmost window drawn there, lifted at ([toX], [toY])
     * (a drag when that is elsewhere).
     */
    private fun tapAt(x: Float, y: Float, toX: Float, toY: Float) {
        val density = activity.resources.displayMetrics.density
        val windows = ScreenTools.windows(activity)
        val decor = windows.first()
        val window = windows.last { w ->
            val (left, top) = ScreenTools.drawnAt(decor, w)
            w === decor || x * density - left in 0f..w.width.toFloat() && y * density - top in 0f..w.height.toFloat()
        }
        val (left, top) = ScreenTools.drawnAt(decor, window)
        ScreenTools.touchAt(window, x * density - left, y * density - top, toX * density - left, toY * density - top)
    }

    /** Builds the app's activity [name] with [intent] as the system does: the one shown before pauses, and stops once it shows. */
    private fun open(intent: Intent, name: String) {
        val before = opened.lastOrNull()
        before?.pause()
        @Suppress("UNCHECKED_CAST")
        opened += Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup()
        before?.stop()
        if (before?.get()?.isFinishing == true) opened.remove(before.destroy())
        println("OPENED $name")
    }

    /**
     * What the step made the app start: an activity of its own opens and the command goes on there; an intent for
     * outside the app (share, browser, a permission request) is printed, and a permission request answered as a
     * user who allows it. An activity that finishes gives way to the one under it.
     */
    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val own = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }
            if (own != null) open(intent, own.name)
            else println("OUTSIDE THE APP: $intent" + intent.extras?.let { e -> e.keySet().joinToString("") { " $it=" + e.get(it).let { v -> if (v is Array<*>) v.joinToString() else v } } })
            intent.getStringArrayExtra(PERMISSIONS)?.let { allow(intent, it) }
        }
        if (activity.isFinishing && opened.size > 1) {
            val done = opened.removeLast()
            done.pause()
            opened.last().restart().resume()
            done.stop().destroy()
            println("BACK TO ${activity.javaClass.name}")
        }
    }

    /** The user answers the system's permission request: allow. */
    private fun allow(request: Intent, permissions: Array<String>) {
        shadowOf(app).grantPermissions(*permissions)
        val results = IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSIONS, permissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        println("ALLOWED ${permissions.joinToString()}")
    }

    /** What the screen shows: the activity and the texts of each of its windows. */
    private fun shown(): List<Any> = listOf(activity) + ScreenTools.windows(activity).map { ScreenTools.visibleTexts(it) }

    /**
     * Lets the clock run frame by frame, as a phone's screen draws, and the app's services start, following what
     * the app opens, until the screen has shown the same for 2 s of the clock and 1 s of real time (20 s at most).
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 20_000
        var last = shown()
        var since = SystemClock.uptimeMillis() to System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            Phone.frame(activity)
            Phone.deliverStarts()
            follow()
            val now = shown()
            if (now != last) {
                last = now
                since = SystemClock.uptimeMillis() to System.currentTimeMillis()
            } else if (SystemClock.uptimeMillis() - since.first >= 2_000 && System.currentTimeMillis() - since.second >= 1_000) return
            Thread.sleep(5)
        }
    }

    private fun step(step: String) {
        settle()
        println("STEP $step ${activity.javaClass.name}")
        val windows = ScreenTools.windows(activity)
        ScreenTools.visibleTexts(windows.first()).forEach { println("TEXT: $it") }
        windows.drop(1).forEach { w -> ScreenTools.visibleTexts(w).forEach { println("DIALOG: $it") } }
        println("SCREENSHOT ${ScreenTools.screenshot(activity, File("target/launch-$step.png")).absolutePath}")
    }
}
