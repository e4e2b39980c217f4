package com.taldario.natural_remedies

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The start command (README): builds the launcher activity under Robolectric, or -Dactivity=<class>,
 * or the launcher with a deep link -Dlink=natural-remedies://view/...; then taps each of
 * -Dtap="First;Second" by its visible text. After each step it prints the visible texts and writes a
 * screenshot target/launch-<step>.png. Kept out of a plain `mvn test` (surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun launch() {
        StubServer.start()
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() } ?: "com.taldario.natural_remedies.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.taldario.natural_remedies", name)
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        report(activity, "0")
        System.getProperty("tap")?.split(';')?.filter { it.isNotBlank() }?.forEachIndexed { i, text ->
            ScreenTools.tap(activity, text.trim())
            report(activity, "${i + 1}")
        }
    }

    private fun report(activity: Activity, step: String) {
        ScreenTools.idle()
        val shot = ScreenTools.screenshot(activity, File("target/launch-$step.png"))
        println("STEP $step ${activity.javaClass.name}")
        ScreenTools.visibleTexts(activity).forEach { println("TEXT: $it") }
        println("SCREENSHOT ${shot.absolutePath}")
    }
}
