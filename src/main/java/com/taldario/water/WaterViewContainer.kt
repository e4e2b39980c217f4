package com.taldario.water

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.taldario.common.NativeAdManager
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.api.WaterApi
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WaterViewContainer : ComponentActivity() {
     var mAdManagerInsideActivity: AdManager_InsideActivity? = null
     /**
      * Main-thread scope with its own Job, so every coroutine launched from this activity can be
      * cancelled together in onDestroy.
      */
     val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("WaterViewContainer"))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking event
        _ApiV2.LogEvent(this@WaterViewContainer, "water", "appView")

        AppGlobalConfigEdge.Shared.activityFlow(this@WaterViewContainer, "view", "natural-remedies://view/water")

        // Listener for the mobile ads ready
        CommonData.getInstance().isMobileAdsReady.observe(this) { _ ->
            Interstitial.getInstance().onCreate(this@WaterViewContainer.applicationContext)
            // applicationContext keeps the ad loaders from holding a reference to this activity
            // after it is destroyed.
            NativeAdManager.Shared.loadAd(this@WaterViewContainer.applicationContext, false)
        }
        mAdManagerInsideActivity = AdManager_InsideActivity(this@WaterViewContainer, this@WaterViewContainer, "water")

        // Call coroutine
        scope.launch { syncDataReq() }

        setContent {
            WaterApp()
        }
    }

    override fun onDestroy() {
        // Cancelled before super so no pending launch resumes against a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Runs on every return to the foreground, not only on first creation, so the interstitial
     * setup is repeated each time.
     */
    override fun onResume() {
        super.onResume()
        // Call coroutine
        scope.launch { reloadIntReq() }
    }

    fun reloadIntReq( ) {

        Interstitial.getInstance().onCreate(this)

    }

    fun syncDataReq( ) {
        Utility.getUserId(this)
        // The "act" value must match the branch in WaterWorker. REPLACE lets a newer request
        // supersede a still-pending one with the same name, so repeated opens leave a single
        // upload queued.
        WaterApi.Shared.callWorker(this, Data.Builder().putString("act", "put-configuration").build(), "WaterWorker/putConfiguration", ExistingWorkPolicy.REPLACE, 10L)
        WaterApi.Shared.createNotificationCh(this)
    }
}
