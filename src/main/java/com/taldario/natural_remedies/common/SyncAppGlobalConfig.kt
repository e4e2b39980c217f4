/*
 * Downloads the configuration JSON for the shared environment. On success it updates the in-memory
 * copy, persists the data and records the fetch time. Any exception returns an empty configuration
 * instead.
 */
package com.taldario.natural_remedies.common

import android.content.Context
import com.taldario.appstart.NetworkManager
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpMethod

internal suspend fun syncAppGlobalConfig(
    context: Context
): AppGlobalConfigDataEdge {
    return try{
        val url = "https://cdn.example/cdn-app-data-content/${AppGlobalConfigEdge.Shared.env}/config-app-natural-remedies.json"
        val response = NetworkManager.Shared
            .ktorClient
            .get(url) {
                method = HttpMethod.Get
            }
        val data = response.body<AppGlobalConfigDataEdge>()
        // These updates run only after the body decodes, so a failed download leaves the cached
        // data, the stored copy and the timestamp untouched.
        AppGlobalConfigEdge.Shared.apply{
            currentData = data
            storeLastStatsStored(context, data)
            lastUpdate.value = System.currentTimeMillis()
        }
        return data
    }catch(ex : Exception){
        // On any failure an empty configuration is returned.
        AppGlobalConfigDataEdge()
    }
}
