/*
 * Builds an HTTPS URL from the two consent strings, fetches it with the shared Ktor client and
 * decodes the reply into a GDPRStatusValidator. Any exception, whether from the network or from
 * decoding, is logged and turned into a fallback result rather than thrown.
 */
package com.taldario.common

import com.taldario.appstart.NetworkManager

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments

internal suspend fun validateConsent(purposeConsents: String, consentString: String): GDPRStatusValidator {
    return try {
        val urlString = URLBuilder(protocol = URLProtocol.HTTPS, host = "iab-consent.app.example")
            .apply {
                appendPathSegments("v3", "natural-remedies", purposeConsents, consentString)
            }.buildString()

        println("Network::: ${GDPRChecker.Shared.TAG} call url ${urlString}")

        val ktorRequest = NetworkManager.Shared.ktorClient.get {
            url(urlString)
        }.body<GDPRStatusValidator>()
        println("Network::: ${GDPRChecker.Shared.TAG} success request ${ktorRequest.toString()}")
        ktorRequest
    } catch (e: Exception) {
        println("Network::: ${GDPRChecker.Shared.TAG} got exception on request ${e.localizedMessage}")
        // Fallback: responseStatus = false marks that no answer came back, status = true reports
        // no GDPR issue, and lastUpdated = 0 means no known update time.
        GDPRStatusValidator(status = true, lastUpdated = 0L, responseStatus = false)
    }
}
