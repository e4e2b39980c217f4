/*
 * Packs a branch number and three values into one Runnable, so a single class can stand for 25
 * different deferred static calls. run switches on a and passes b, c and d, cast to the types that
 * branch expects, to one static method. Numbers outside 0 to 23 go to the last call. The fields
 * are vals set once, so an instance makes the same call each time run is invoked. Nothing checks
 * ahead of time that a matches the stored values; a mismatch only shows up as a cast failure when
 * run executes.
 */
package androidx.camera.core.processing

import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.taldario.game.mind_games.MindGamesApi
import com.taldario.game.mind_games.MindGamesApiResponseStruct
import com.taldario.natural_remedies.SubApp
import com.ogury.ad.internal.h1
import com.ogury.ad.internal.v8
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// One Runnable for several captured lambdas; a selects which body runs.
class c_2(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?
) : Runnable {

    /**
     * run returns nothing, so any value the chosen method returns is dropped. An exception thrown
     * by that method, or by a failed cast, propagates to whoever calls run.
     */
    override fun run()     {
        // Example: c_2(p, 3, r1, r2).run() casts p to DualSurfaceProcessor and r1 and r2 to
        // Runnable, then calls DualSurfaceProcessor.a(p, r1, r2). Most branches cast to non-null
        // types, so a null b, c or d throws here.
        when (this.a) {
            0 -> DefaultSurfaceProcessor.m(this.b as DefaultSurfaceProcessor,this.c as Runnable,this.d as Runnable)
            1 -> InternalImageProcessor.b(this.b as InternalImageProcessor,this.c as ImageProcessor.Request,this.d as CallbackToFutureAdapter.Completer< *>)
            2 -> SurfaceProcessorNode.a(this.b as SurfaceProcessorNode,this.c as SurfaceEdge,this.d as MutableMap.MutableEntry< *, *>)
            3 -> DualSurfaceProcessor.a(this.b as DualSurfaceProcessor,this.c as Runnable,this.d as Runnable)
            // This branch takes the Executor before the callback, while branch 5 takes them in the
            // opposite order. Swapping c and d for either branch fails the cast.
            4 -> AudioSource.b(this.b as AudioSource,this.c as Executor,this.d as AudioSource.AudioSourceCallback)
            5 -> BufferedAudioStream.e(this.b as BufferedAudioStream,this.c as AudioStream.AudioStreamCallback,this.d as Executor)
            6 -> QueryInterceptorDatabase.g(this.b as QueryInterceptorDatabase,this.c as String,this.d as Array<Any?>)
            7 -> QueryInterceptorDatabase.d(this.b as QueryInterceptorDatabase,this.c as String,this.d as List< *>)
            8 -> Processor.c(this.b as Processor,this.c as ListenableFuture< *>,this.d as WorkerWrapper)
            9 -> WorkLauncherImpl.a(this.b as WorkLauncherImpl,this.c as StartStopToken,this.d as WorkerParameters.RuntimeExtras)
            10 -> ApsAdViewImpl.e(this.b as ApsAdViewImpl,this.c as String,this.d as ValueCallback< *>)
            // d is passed as it stands, without a cast, so it may be null or of any type.
            11 -> ApsAsyncUtil.a(this.b as ApsAsyncUtil.ApsExecutionListener,this.c as ApsResult,this.d)
            12 -> DtbOmSdkSessionManager.c(this.b as DtbOmSdkSessionManager,this.c as View,this.d as FriendlyObstructionPurpose)
            // b is an ObjectRef box, so the call can read or replace its contents, and the code
            // that built this Runnable still sees the change.
            13 -> InAppPurchaseAutoLogger.a(this.b as Ref.ObjectRef< *>,this.c as InAppPurchaseUtils.BillingClientVersion,this.d as Context)
            14 -> Task.a(this.b as CancellationToken,this.c as TaskCompletionSource< *>,this.d as Callable< *>)
            15 -> CrashlyticsCore.i(this.b as CrashlyticsCore,this.c as Throwable,this.d as Map< *, *>)
            16 -> SessionManager.a(this.b as SessionManager,this.c as Context,this.d as PerfSession)
            // Branches 17, 18 and 19 share the receiver type and the process state in d. Only the
            // metric type in c picks which of f, c and d is called.
            17 -> TransportManager.f(this.b as TransportManager,this.c as GaugeMetric,this.d as ApplicationProcessState)
            18 -> TransportManager.c(this.b as TransportManager,this.c as TraceMetric,this.d as ApplicationProcessState)
            19 -> TransportManager.d(this.b as TransportManager,this.c as NetworkRequestMetric,this.d as ApplicationProcessState)
            20 -> ConfigGetParameterHandler.a(this.b as BiConsumer< *, *>,this.c as String,this.d as ConfigContainer)
            21 -> MindGamesApi.runForSubApp(this.b as SubApp,this.c as String,this.d as String)
            22 -> MindGamesApiResponseStruct.applyForSubApp(this.b as MindGamesApiResponseStruct,this.c as SubApp,this.d as String)
            // An a of 24, and any other value outside 0 to 23 including negatives, reaches the
            // else call below, which also passes d uncast.
            23 -> h1.a(this.b as h1,this.c as Function1< *, *>,this.d as Throwable)
            else -> v8.a(this.b as v8,this.c as Function1< *, *>,this.d)
        }
    }
}
