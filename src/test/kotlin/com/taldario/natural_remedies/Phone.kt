package com.taldario.natural_remedies

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.tasks.Tasks
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The phone that the tests and the start command run on: what a phone's system does and Robolectric's device
 * does not.
 * - A screen: frames come as the clock moves ([start], or ShadowChoreographer.setPaused(true)), else an endless
 *   animation runs frame after frame at one instant; and each frame draws the windows ([frame]): Compose measures
 *   and places what changed, and a side menu's animation moves, only when its window draws.
 * - Google Play services: [ShadowPlayServicesPresent] and [ShadowModuleInstallDone], named in @Config(shadows).
 * - The app's own services (AndroidManifest.xml): one the app binds is created and hands its binder to each
 *   bindService for it ([bound]); the start requests reach their service, created on its first start ([deliverStarts]).
 * - Media files that play ([playableMedia]).
 */
object Phone {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The services the app's screens bind: the meditation player's and the relaxing sounds'. */
    private val boundByTheApp = listOf(MeditationService::class.java, AudioRelaxService::class.java)

    private var servicesOf: Application? = null

    /** The app's services created so far, by class name (each test has an application of its own). */
    private val services = mutableMapOf<String, ServiceController<*>>()
        get() {
            if (servicesOf !== app) { field.clear(); servicesOf = app }
            return field
        }

    /** All of it, for the start command: frames follow the clock, media plays, the services the app binds are there. */
    fun start() {
        ShadowChoreographer.setPaused(true)
        playableMedia()
        boundByTheApp.forEach { bound(it) }
    }

    /** One frame: the clock moves on by a frame's time, then every window of [activity] draws. */
    fun frame(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        ScreenTools.windows(activity).forEach { it.draw(canvas) }
    }

    /** Runs frames of [activity] until [done] or [ms] of real time have passed. */
    fun waitFor(activity: Activity, ms: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    /** Every media file plays (the shadow knows no real decoder): one minute long, prepared at once. */
    fun playableMedia() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }

    /** Creates the service and hands its binder to every bindService for it, as the system would. */
    fun <S : Service> bound(cls: Class<S>): ServiceController<S> {
        val controller = Robolectric.buildService(cls).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, cls), ComponentName(app, cls), controller.get().onBind(Intent(app, cls)))
        services[cls.name] = controller
        return controller
    }

    /** Delivers the start requests the app has made for its own services (the system's part); returns how many. */
    fun deliverStarts(): Int {
        var n = 0
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.takeIf { it.packageName == app.packageName }?.name ?: continue
            val controller = services[name]
            // Robolectric lists each bind among the starts: a plain intent for a bound service is one
            if (controller != null && intent.action == null && intent.extras == null && boundByTheApp.any { it.name == name }) continue
            @Suppress("UNCHECKED_CAST")
            (controller ?: Robolectric.buildService(Class.forName(name) as Class<Service>).create().also { services[name] = it })
                .withIntent(intent).startCommand(0, ++n)
        }
        ScreenTools.idle()
        return n
    }
}

/**
 * A device with Google Play services (Robolectric's has none): availability checks answer SUCCESS and
 * optional modules (the text recognizer) install at once.
 */
@Implements(GooglePlayServicesUtilLight::class)
class ShadowPlayServicesPresent {
    companion object {
        @JvmStatic
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }
}

@Implements(ModuleInstall::class)
class ShadowModuleInstallDone {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(context: Context): ModuleInstallClient =
            Proxy.newProxyInstance(ModuleInstallClient::class.java.classLoader, arrayOf(ModuleInstallClient::class.java)) { _, method, _ ->
                if (method.name == "installModules") Tasks.forResult(ModuleInstallResponse(0, true)) else Tasks.forResult(null)
            } as ModuleInstallClient
    }
}
