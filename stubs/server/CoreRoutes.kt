/*
 * Routes of the app core (natural_remedies/common/AppApiCommon, AppStatsFlow and DataSync, natural_remedies/Stats, workers):
 * daily stats, the offline copies, the event log, the push token and "delete my data".
 */
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

private val OK = """{"result":"ok"}"""

private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""

/** The daily stats post (a form with os and language): kept without an owner. */
private val stats: (Call) -> Reply = { call -> Store.add("stats", "", call.form().toJson()); Reply.json(OK) }

/** The offline copy of one kind for the language named in the path, from stubs/content/<host>/<kind>/<language>.json. */
private fun offline(call: Call, kind: String): Reply {
    val language = Json.parseToJsonElement(call.groups[0]).jsonObject.text("language")
    val file = File(StubServer.content, "${call.host}/$kind/$language.json")
    return if (file.isFile) Reply.json(file.readText()) else Reply(404, "text/plain", "Not Found")
}

val coreRoutes = listOf(
    Route("POST", "cdn.app-backend.example", "/stats-storer-proxy/store", stats),
    Route("POST", "cdn-natural-remedies.example", "/stats-storer-proxy/store", stats),
    // The offline copies (DataSync): a JSON of language and units travels in the path.
    Route("GET", "static.remedies-app.example", "/app_api_content/natural_remedies/data/offline_sync/(.+)") { call -> offline(call, "offline_sync") },
    Route("GET", "static.remedies-app.example", "/app_data_content/natural_remedies/data/(.+)/last_news_sync.json") { call -> offline(call, "last_news_sync") },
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
