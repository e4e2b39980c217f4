/*
 * Saves today's water stats locally first, then passes a background worker act "put-water" and the
 * amount. The unique name "WaterWorker/putWater" goes with APPEND, WorkManager's policy for
 * chaining after pending work of that name.
 */
package com.taldario.water.api

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.ExistingWorkPolicy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WaterApi.Shared.putWaterPush(context: Context, water: String): Any? = withContext(Dispatchers.IO) {
    try {
        WaterApi.storeTodayStats(context, water)
        WaterApi.callWorker(
            context,
            Data.Builder()
                .putString("act","put-water")
                .putString("water",water)
                .build(),
            "WaterWorker/putWater",
            ExistingWorkPolicy.APPEND,
            0
        )
        Unit
    } catch (e: Exception) {
        Log.d(WaterApi.TAG, "http err ${e.localizedMessage}")
    }
}
