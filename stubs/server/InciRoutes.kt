/*
 * Routes of the ingredient checker (com.taldario.inci): the ingredient database of a language
 * (stubs/content/cdn-content.example/app-db/natural-remedies/inci/<lang>, served as JSON), the
 * search stats, and the matching of a label's text (the words read from a photo) against that
 * database: every ingredient whose name or other name occurs in the text, in the text's order,
 * grouped in filter tabs by rating.
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.text.Normalizer

private fun inciFile(language: String): File =
    File(StubServer.content, "cdn-content.example/app-db/natural-remedies/inci/$language").takeIf { it.isFile }
        ?: File(StubServer.content, "cdn-content.example/app-db/natural-remedies/inci/en")

/** Lower case, no accents, only letters and digits, one space between words, spaces around. */
private fun words(text: String) = " " + Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD)
    .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
    .replace(Regex("[^a-z0-9]+"), " ").trim() + " "

private fun JsonElement.text(key: String) = jsonObject[key]?.jsonPrimitive?.content ?: ""

private fun match(language: String, label: String): JsonObject {
    val database = kotlinx.serialization.json.Json.parseToJsonElement(inciFile(language).readText()).jsonObject
    val text = words(label)
    val found = database["data"]!!.jsonArray.mapNotNull { ingredient ->
        val names = listOf(ingredient.text("title")) + (ingredient.jsonObject["alt_title"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList())
        names.map { it to text.indexOf(words(it)) }.filter { it.second >= 0 && it.first.isNotBlank() }.minByOrNull { it.second }
            ?.let { (name, at) -> at to JsonObject(mapOf("resTitle" to JsonPrimitive(name), "type" to JsonPrimitive("inciDb"), "data" to ingredient)) }
    }.sortedBy { it.first }.map { it.second }
    val translations = database["translations"]?.jsonObject ?: JsonObject(emptyMap())
    fun tab(rif: String, title: String, rows: List<JsonObject>) =
        JsonObject(mapOf("rif" to JsonPrimitive(rif), "title" to JsonPrimitive(title), "data" to JsonArray(rows)))
    val tabs = listOf(tab("all", translations["viewAll"]?.jsonPrimitive?.content ?: "all", found)) +
        listOf("good" to "legenda_green", "good_but" to "legenda_yellow", "bad" to "legenda_red").map { (rating, key) ->
            tab(rating, translations[key]?.jsonPrimitive?.content ?: rating, found.filter { it["data"]!!.text("good") == rating })
        }
    return JsonObject(mapOf(
        "data" to JsonArray(found), "type" to JsonPrimitive("ai"), "score" to JsonPrimitive(found.size),
        "reason" to JsonPrimitive(if (found.isEmpty()) "no ingredient found" else ""),
        "filterTabs" to JsonArray(tabs), "translations" to JsonObject(emptyMap()), "configuration" to JsonObject(emptyMap()),
    ))
}

val inciRoutes = listOf(
    Route("GET", "cdn-content.example", "/app-db/natural-remedies/inci/([a-z]+)") { call -> Reply.json(inciFile(call.groups[0]).readText()) },
    // One search: its language, how many results it gave and the query.
    Route("GET", "cdn-api.example", "/app-api-data-global-serverless/natural-remedies-inci-stats-data/stats/store/([^/]+)/([0-9]+)/(.*)") { call ->
        val (language, count, query) = call.groups
        Store.add("inci-search", language, JsonObject(mapOf("results" to JsonPrimitive(count.toInt()), "query" to JsonPrimitive(query))))
        Reply.json("""{"result":"ok"}""")
    },
    // The queries searched most in a language, most first.
    Route("GET", "cdn-api.example", "/app-api-data-global-serverless/natural-remedies-inci-stats-data/stats/get/([^/]+)") { call ->
        val queries = Store.list("inci-search", call.groups[0]).map { it.text("query").trim().lowercase() }.filter { it.isNotEmpty() }
        Reply.json(JsonArray(queries.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { JsonPrimitive(it.key) }).toString())
    },
    // {"app", "act": "searchOcrInciData", "user", "language", "data": the label's words, "testMode", "env"}
    Route("POST", "api-cdn-query.service.example", "/api") { call ->
        val asked = call.json().jsonObject
        Reply.json(match(asked["language"]?.jsonPrimitive?.content ?: "en", asked["data"]?.jsonPrimitive?.content ?: "").toString())
    },
)
