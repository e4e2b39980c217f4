/*
 * Routes of the app core (natural_remedies/common/AppApiCommon and AppStatsFlow, natural_remedies/Stats):
 * daily stats, the event log, the push token and "delete my data".
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private val OK = """{"result":"ok"}"""

private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""

/** The daily stats post (a form with os and language): kept without an owner. */
private val stats: (Call) -> Reply = { call -> Store.add("stats", "", call.form().toJson()); Reply.json(OK) }

val coreRoutes = listOf(
    Route("POST", "cdn.app-backend.example", "/stats-storer-proxy/store", stats),
    Route("POST", "api.service.example", "/app/spazio_verde/api/set_stats.php", stats),
    // A JSON array of events, each with its "userid".
    Route("POST", "api-cdn-query.example", "/put-app-log-flow/natural-remedies-([a-z]+)") { call ->
        call.json().jsonArray.forEach { Store.add("app-log", it.jsonObject.text("userid"), it) }
        Reply.json(OK)
    },
    // One token per user (or per token when the app has no user id yet).
    Route("POST", "api-cdn.app-backend.example", "/push-notification/token/set") { call ->
        val data = call.json().jsonObject
        Store.put("push-token", data.text("userId").ifEmpty { data.text("token") }, data)
        Reply.json(OK)
    },
    // A JSON array of {key, value}: forgets all that the user id and the linked accounts own.
    Route("POST", "remove-user-data.app-backend.example", "/") { call ->
        val fields = (call.json() as JsonArray).associate { it.jsonObject.text("key") to it.jsonObject.text("value") }
        Store.forget(listOf("userId", "starred_linked_token_account", "rimedi_natural_user_fit")
            .mapNotNull { fields[it]?.takeIf(String::isNotEmpty) })
        Reply.json(OK)
    },
)
