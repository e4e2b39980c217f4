package com.taldario.appstart

import android.content.Context
import android.net.ConnectivityManager
import com.taldario.natural_remedies.common.OkHttp_RequestHeadersInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

/**
 * The shared HTTP clients: one OkHttp client with a disk cache and the request-headers interceptor,
 * and the Ktor client that runs on it with JSON content negotiation.
 */
class NetworkManager {
    companion object Shared {

        lateinit var connectivityManager: ConnectivityManager
        private var cacheDir: File? = null

        /** Called once by the Application before any request. */
        fun init(context: Context) {
            connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cacheDir = File(context.cacheDir, "http")
        }

        private val okHttpClient: OkHttpClient by lazy {
            val builder = OkHttpClient.Builder().addInterceptor(OkHttp_RequestHeadersInterceptor(emptyMap()))
            cacheDir?.let { builder.cache(Cache(it, 50L * 1024 * 1024)) }
            builder.build()
        }

        val ktorClient: HttpClient by lazy {
            HttpClient(OkHttp) {
                engine { preconfigured = okHttpClient }
                install(ContentNegotiation) {
                    json(Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true })
                }
            }
        }

        fun getClient(): OkHttpClient = okHttpClient
    }
}
