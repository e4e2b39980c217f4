/*
 * Fetches the remote water app content over HTTP and deserializes the JSON body into
 * DataCdnAppContentWater. Network and parsing errors are both reported as null.
 */
package com.taldario.water.api

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.water.structs.DataCdnAppContentWater
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

suspend fun getDataCdnAppContent(context: Context): DataCdnAppContentWater? {
    return try {
        // get client http instance
        val client = AppCommon.get(context = context)
        // Make request Remote configuration data app
        val response: HttpResponse = client.get {
            // The environment segment comes from the shared edge configuration, so each
            // environment reads its own content file.
            url("https://cdn.app-content.example/cdn-app-data-content/${AppGlobalConfigEdge.Shared.env}/content-app-natural-remedies-water.json")
            method = HttpMethod.Get
        }
        response.body<DataCdnAppContentWater>()
    }catch (e: Exception){
        null
    }
}
