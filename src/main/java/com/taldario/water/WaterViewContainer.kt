/*
 * Runs the water tracker screen. On create, the activity logs a view event, reports the activity
 * flow, ties interstitial and native ad loading to the ads-ready signal, queues a configuration
 * upload for WaterWorker, creates a notification channel and sets the Compose content. The
 * composable tree loads content from WaterApi once and shows only the top bar until that content
 * arrives; it then hands the content to a NavHost with five routes. On each resume on API 33 and
 * up, it compares the saved configuration with the push status and sets a shared dialog flag,
 * which Home and NotificationPermissionDialog both read.
 */
package com.taldario.water

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.common.NativeAdManager
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.api.WaterApi
import com.taldario.water.components.NotificationPermissionDialog
import com.taldario.water.components.TopBar
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.view.Home
import com.taldario.water.view.Info
import com.taldario.water.view.Remember
import com.taldario.water.view.Settings
import com.taldario.water.view.Stats
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class WaterViewContainer : ComponentActivity() {
     /**
      * Null until onCreate builds it, then kept for the activity's lifetime.
      */
     var mAdManagerInsideActivity: AdManager_InsideActivity? = null
     /**
      * Scope owned by this activity and bound to the main thread; onDestroy cancels it, so
      * launches from onCreate and onResume stop with the activity.
      */
     val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("WaterViewContainer"))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking event
        _ApiV2.LogEvent(this@WaterViewContainer, "water", "appView")

        // Reports this activity under the "view" flow with a route string for the water section.
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this@WaterViewContainer, "view", "natural-remedies://view/water")

        // Listener for the mobile ads ready
        CommonData.getInstance().isMobileAdsReady.observe(this) { _ ->
            Interstitial.getInstance().onCreate(this@WaterViewContainer.applicationContext)
            // The emitted value is ignored, so every emission re-runs interstitial setup and a
            // native ad load, both with the application context rather than the activity.
            NativeAdManager.Shared.loadAd(this@WaterViewContainer.applicationContext, false)
        }
        // Uses the same "water" section name as the tracking event above.
        mAdManagerInsideActivity = AdManager_InsideActivity(this@WaterViewContainer, this@WaterViewContainer, "water")

        // Call coroutine
        scope.launch { syncDataReq() }

        // The scope uses Dispatchers.Main rather than Main.immediate, so the syncDataReq launch
        // above is posted and runs after onCreate returns, after the content is set.
        setContent {
            WaterApp()
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before the superclass teardown, so any reload or sync still
        // queued is dropped.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // onResume also follows the first onCreate, so the interstitial is set up on the first
        // resume as well as on every later one.
        super.onResume()
        // Call coroutine
        scope.launch { reloadIntReq() }
    }

    /**
     * Not a suspend function, so inside scope.launch it runs straight through on the main thread.
     */
    fun reloadIntReq( ) {

        Interstitial.getInstance().onCreate(this)

    }

    fun syncDataReq( ) {
        Utility.getUserId(this)
        // The "put-configuration" act selects WaterWorker's configuration branch, and
        // ExistingWorkPolicy.REPLACE makes a new request under this work name replace one that is
        // still pending.
        WaterApi.Shared.callWorker(this, Data.Builder().putString("act", "put-configuration").build(), "WaterWorker/putConfiguration", ExistingWorkPolicy.REPLACE, 10L)
        // Runs on every onCreate, not only on first install.
        WaterApi.Shared.createNotificationCh(this)
    }
}

/** The tracker screen: the app theme, the ad frame and the tracker's navigation. */
@Composable
fun WaterApp() {
    AppCompatTheme { AdViewComposableContainer { WaterViewContainerHandler() } }
}

/**
 * Holds the tracker's screen state: the loaded content, which gates the navigation and the dialog,
 * and the dialog flag, which the resume check sets.
 */
@Composable
fun WaterViewContainerHandler() {

    val ctx = LocalContext.current
    val navController = rememberNavController()

    //Needed to monitor when the app is resumed
    val coroutineScope = rememberCoroutineScope()

    // Stays null if getDataCdnAppContent returns null. Nothing retries while this stays composed,
    // so only the top bar shows.
    var meetingData by remember { mutableStateOf<DataCdnAppContentWater?>(null) }
    // Kept as a MutableState object rather than a delegate so the same holder can be passed to
    // Home and to the dialog, and either can change it.
    val openAlertDialog = remember {mutableStateOf(false)}

    // A Unit key runs the load once when this enters composition, not on each recomposition.
    LaunchedEffect(Unit) {

        //Get data from the content
        WaterApi.Shared.getDataCdnAppContent(ctx)?.let { it ->
            meetingData = it
        }
    }

    // Correct way to observe lifecycle events
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // Keyed on the lifecycle, so a new owner gets the observer moved to it.
    DisposableEffect(lifecycle) {
        // On resume, show the permission dialog if notifications are configured but not granted
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && Build.VERSION.SDK_INT >= 33) {
                // Launched in the composition scope, so a check still running is cancelled when
                // this leaves composition.
                coroutineScope.launch {
                    // Only the first emitted configuration is read. If there is none, the dialog
                    // flag keeps its current value.
                    WaterApi.Shared.getConfiguration(ctx).firstOrNull()?.let { config ->
                        if (config.notification != "" && config.notification != "disabled") {
                            // An empty or "disabled" notification setting skips the check, so the
                            // flag keeps its previous value.
                            val result = AppGlobalConfigEdge.Shared
                                .PushStatus(ctx)
                            // Any status other than exactly "granted" opens the dialog, e.g.
                            // "denied" gives true.
                            if (result != "granted") {
                                openAlertDialog.value = true
                            } else {
                                openAlertDialog.value = false
                            }
                        }
                    }
                }
            }
        }
        // An observer added while the lifecycle is already resumed is replayed the events up to
        // RESUMED, so the check also runs on first composition.
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    //End

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                listOf(
                    FlowDirectionComposeUtils.colorFromHex("#0171BB"),
                    FlowDirectionComposeUtils.colorFromHex("#2BAACB"),
                    FlowDirectionComposeUtils.colorFromHex("#0171BB"),
                    FlowDirectionComposeUtils.colorFromHex("#044B7A")
                ))
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //Top app bar
        TopBar(navController)

        // The NavHost is built only once content exists. Before that, the column holds just the
        // TopBar.
        meetingData?.let { dataContentConfig ->

            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.fillMaxSize(),
                enterTransition = {
                    fadeIn(
                        animationSpec = tween(
                            durationMillis = 220,
                            delayMillis = 90
                        )
                    )
                },
                exitTransition = {
                    fadeOut(
                        animationSpec = tween(
                            durationMillis = 220
                        )
                    )
                },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None }
            ) {
                // Only Home receives the dialog flag, so it can reopen the permission dialog.
                composable("home") { Home(navController, dataContentConfig, openAlertDialog) }
                composable("stats") { Stats(navController, dataContentConfig) }
                composable("settings") { Settings(navController, dataContentConfig) }
                composable("info") { Info(navController, dataContentConfig) }
                composable("remember") { Remember(navController, dataContentConfig) }
            }
        }

    }

    //Ask for the push notification permission
    if (Build.VERSION.SDK_INT >= 33) {
        // Three checks must all pass to show the dialog: API 33 or above, content loaded and the
        // flag set.
        meetingData?.let {
            if(openAlertDialog.value)
                NotificationPermissionDialog(openAlertDialog, it)
        }
    }
}
