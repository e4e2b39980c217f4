/*
 * Rewrites every outgoing OkHttp request's headers from a fixed map, then may add a no-cache
 * directive before passing the request on. The no-cache cases are matching URLs, non-premium users
 * without a connection, a failed check, or the remote "debug" flag.
 */
package com.taldario.natural_remedies.common

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.appstart.NetworkManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class OkHttp_RequestHeadersInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.entries.forEach {
            // Entries whose key is blank or whitespace are skipped entirely.
            if(it.key.trim().isEmpty()){
                return@forEach
            }
            // A blank value strips the header. For example, "Accept" mapped to " " removes Accept.
            // Otherwise header() replaces any existing values with this one.
            if(it.value.trim().isEmpty()) {
                builder.removeHeader(it.key)
            }else{
                builder.header(
                    it.key,
                    it.value
                )
            }
        }
        try{
            if(chain.request().url.toString().contains("localized") || chain.request().url.toString().contains("shop")) {
                builder.cacheControl(CacheControl.Builder().noCache().build())
            }
            // Non-premium users without an active connected network skip the cache
            if(!CommonData.getInstance().isPremium() &&
                (NetworkManager.Shared.connectivityManager.activeNetworkInfo == null ||
                    NetworkManager.Shared.connectivityManager.activeNetworkInfo?.isConnected != true)){
                builder.cacheControl(CacheControl.Builder().noCache().build())
            }
        }catch (ignored: Exception){
            // If the URL, premium or connectivity lookup throws, the request defaults to no-cache.
            builder.cacheControl(CacheControl.Builder().noCache().build())
        }
        try{
            // A Remote Config failure is swallowed, so the request still proceeds with whatever
            // cache control was already set.
            if(FirebaseRemoteConfig.getInstance().getBoolean("debug")) {
                builder.cacheControl(CacheControl.Builder().noCache().build())
            }
        }catch (ignored: Exception){ }
        return chain.proceed(
            builder.build()
        )
    }

}
