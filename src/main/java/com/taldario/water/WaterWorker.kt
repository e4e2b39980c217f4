/*
 * Runs background uploads chosen by the "act" input. "put-water" sends the given water string, and
 * "put-configuration" sends the stored configuration with the user id. When notifications are on,
 * that branch also fetches the FCM token within 20 seconds and sends it. A missing or unknown act
 * finishes as success without doing anything. Only exceptions inside the configuration upload are
 * turned into a retry.
 */
package com.taldario.water

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.api.WaterApi
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

class WaterWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        // With no act, there is nothing to do, and the worker reports success so it is not
        // retried.
        val act = params.inputData.getString("act") ?: return Result.success()

        if ( act == "put-water" ) {
            // A missing water string means success with nothing sent. This call sits outside any
            // try, so its exceptions are not turned into a retry.
            params.inputData.getString("water")?.let { water ->
                WaterApi.Shared.putWater(applicationContext, water)
            }
        } else if ( act == "put-configuration" ) {
            // With no stored configuration, there is nothing to upload.
            val config = WaterApi.Shared.getConfiguration(applicationContext).firstOrNull() ?: return Result.success()

            // Any failure here reports retry, so WorkManager runs the upload again later.
            try {
                // Put User Data
                WaterApi.Shared.putConfiguration(applicationContext, Utility.getUserId(context), config)

                // Put FCM token only if notifications are enabled
                if ( config.notification != "" && config.notification != "disabled" )  {

                    // The wait is 20000 ms. On timeout this yields null, and the token upload is
                    // skipped.
                    val fcmToken = withTimeoutOrNull(20000) {
                        FirebaseMessaging.getInstance().token.await()
                    }

                    if ( fcmToken != null )
                        WaterApi.Shared.putToken(applicationContext, fcmToken)

                }
            }catch (e: Exception) {
                // Retry covers failures in both the configuration upload and the token upload.
                return Result.retry()
            }
        }

        return Result.success()
    }
}
