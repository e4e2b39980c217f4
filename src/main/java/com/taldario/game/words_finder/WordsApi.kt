/*
 * Fetches words-finder data over HTTPS on Dispatchers.IO, using the client from
 * AppCommon.Shared.get and the current language from Language.getInstance. getGame decodes the
 * levels into WordsGameStruct, and getHelp decodes the help text into PopupInfoTextContainer. Each
 * returns null instead of throwing when the request or decoding fails.
 */
package com.taldario.game.words_finder

import android.content.Context

import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon

import io.ktor.client.request.get
import io.ktor.client.call.body
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WordsApi {

    companion object Shared {

        /**
         * The inferred return type is a nullable WordsGameStruct, because the catch branch yields
         * null.
         */
        suspend fun getGame(context: Context) = withContext(Dispatchers.IO) {
            return@withContext try {
                AppCommon.Shared.get(context).get(
                    URLBuilder(
                        protocol = URLProtocol.HTTPS,
                        host = "api-cdn.app.example"
                    ).apply {
                        // With encodeSlash = false, a slash inside a segment, such as one in the
                        // language value, splits it into further path segments instead of being
                        // encoded.
                        appendPathSegments(
                            "serverless_endpoint_http",
                            "mind-games",
                            "words-finder",
                            "get-levels",
                            Language.getInstance(context).language,
                            encodeSlash = false
                        )
                    }.buildString()
                ).body<WordsGameStruct>()
            } catch (e: Exception) {
                // A network error and a body that fails to decode both end up here, so callers
                // must handle null.
                null
            }
        }

        suspend fun getHelp(context: Context) = withContext(Dispatchers.IO) {
            return@withContext try {
                AppCommon.Shared.get(context).get(
                    URLBuilder(
                        protocol = URLProtocol.HTTPS,
                        host = "cdn-natural-remedies.app.example"
                    ).apply {
                        // The final segment is the language code plus ".json", so each language
                        // has its own help file, for example en.json.
                        appendPathSegments(
                            "natural-remedies",
                            "game",
                            "words-finder",
                            "help",
                            "${Language.getInstance(context).language}.json",
                            encodeSlash = false
                        )
                    }.buildString()
                ).body<PopupInfoTextContainer>()
            } catch (e: Exception) {
                // A request or decoding failure gives null here as well, so a missing help text
                // does not crash the caller.
                null
            }
        }

    }

}
