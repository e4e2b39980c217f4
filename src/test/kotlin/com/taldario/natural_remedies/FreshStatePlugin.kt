package com.taldario.natural_remedies

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.compose.runtime.Recomposer
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Interstitial
import kotlinx.coroutines.CoroutineDispatcher
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor

/**
 * Runs before each test. Robolectric empties the main looper and winds its clock back between
 * tests, while some JVM-wide state outlives them:
 * - Compose's main dispatcher may have had a dispatch posted when the looper was emptied; its
 *   "scheduled" flags then stay set and no recomposition runs again. They are cleared (with the
 *   snapshot manager's "sent" flag), so that its next dispatch is posted anew.
 * - the interstitial's and _AppShared's last accepted tap times are ahead of the new clock, so every
 *   tap (and every routed link) would be dropped; they are set a second (the longer guard) before the
 *   clock's start, which is near 0: a last tap "at 0" would drop the taps of a test's first second.
 * - CommonData holds the process's premium state and whether the ads SDK is ready: a new process
 *   knows neither until billing and the SDK answer, so it is dropped.
 * - Language reads the saved display_language only when its instance is made (once a process): it is
 *   dropped, so that a test's preferences choose the language as at a process start.
 * - the screens of earlier tests stay open, and their compositions would go on recomposing (an
 *   endless animation keeps the looper from ever going idle): their recomposers are stopped.
 * - those screens also stay registered on the default EventBus and would answer this test's events
 *   (e.g. each relax screen would start one more player per request): a fresh default bus is made.
 * - each preferences DataStore is made once a process, in the first test's files: later tests would read
 *   its values, and its writer waits for good on an edit whose step the emptied looper dropped (every
 *   later edit of that store then hangs). The delegates forget their stores, so each test opens its own.
 */
class FreshStatePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        for (info in Recomposer.runningRecomposers.value)
            (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as Recomposer).cancel()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        (Interstitial::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as Interstitial?)?.mLastClick = -1000
        _AppShared.getInstance().mLastClick = -1000
        CommonData::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Language::class.java.getDeclaredField("me").apply { isAccessible = true }.set(null, null)
        for (file in DATA_STORE_FILES) for (field in Class.forName("com.taldario.$file").declaredFields) {
            val delegate = field.apply { isAccessible = true }.get(null) as? PreferenceDataStoreSingletonDelegate ?: continue
            PreferenceDataStoreSingletonDelegate::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
        val mainLazy = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }
        if (!(mainLazy.get(null) as Lazy<*>).isInitialized()) return
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as CoroutineDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            main.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        (GlobalSnapshotManager::class.java.getDeclaredField("sent").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    /** The files whose top-level properties are preferences DataStores (by preferencesDataStore). */
    private val DATA_STORE_FILES = listOf("inci.InciDataStoreKt", "game.words_finder.GameDataStoreKt",
        "natural_remedies.common.AppStatsFlowKt", "natural_remedies.common.AppCommonDataStoreKt",
        "natural_remedies.common.AppGlobalConfigEdgeKt", "natural_remedies.common.AppApiCommonDataKt",
        "natural_remedies.PushNotificationApiKt", "step_counter.api.StepsDataStoreKt", "mandala.MandalaSessionApiKt",
        "water.api.WaterApiKt")
}
