/*
 * Routes of the browsing screens, settings and push: the all-tools list
 * (read by Ktor, so it must come as JSON), the push token that
 * workers/SyncWorker posts to its own host, the legacy instance-ID token form
 * (RegistrationIntentService) and the feedback post (_Api.sendFeedback).
 */
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

private val OK = """{"result":"ok"}"""

private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""

val browseRoutes = listOf(
    // The same JSON as the core token route, on the host SyncWorker names: one token per user.
    Route("POST", "api-cdn.example", "/push-notification/token/set") { call ->
        val data = call.json().jsonObject
        Store.put("push-token", data.text("userId").ifEmpty { data.text("token") }, data)
        Reply.json(OK)
    },
    // A form (os, token, previous_t, language, country, version), kept by token.
    Route("POST", "api.service.example", "/api.node/natural_remedies/SetToken") { call ->
        val form = call.form()
        Store.put("instance-id-token", form["token"] ?: "", form.toJson())
        Reply.json(OK)
    },
    // A JSON object (msg, language, device, userId), kept by user.
    Route("POST", "serverless.studio-cloud.example", "/send-feedback") { call ->
        val data = call.json().jsonObject
        Store.add("feedback", data.text("userId"), data)
        Reply.json(OK)
    },
)
