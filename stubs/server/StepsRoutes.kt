/*
 * Routes of the step counter (com.taldario.step_counter.api.StepsApi and
 * natural_remedies.StepsCounterViewStats_Sender): an account token per registered id, and the walks
 * of each token (steps, kcal, km, end time and duration in seconds, an id "value"), added, edited
 * and removed as posted; the stats sum them by day (week, month) or by month (year), oldest first.
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.float
import kotlinx.serialization.json.long
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

private const val STEPS = "cdn.steps-service.example"

private fun walks(token: String): List<JsonObject> =
    Store.list("steps", token).firstOrNull()?.jsonArray?.map { it.jsonObject } ?: emptyList()

private fun keep(token: String, walks: List<JsonObject>) = Store.put("steps", token, JsonArray(walks))

private fun JsonObject.num(key: String) = this[key]?.jsonPrimitive?.content?.toFloatOrNull() ?: 0f

private fun JsonObject.value() = this["value"]!!.jsonPrimitive.long

/** A walk as the table reads it; [end] and [duration] in seconds. */
private fun walk(value: Long, from: JsonObject, end: Long, duration: Long) = JsonObject(mapOf(
    "value" to JsonPrimitive(value), "key" to JsonPrimitive(value.toString()),
    "steps" to JsonPrimitive(from.num("steps")), "cal" to JsonPrimitive(from.num("cal")), "km" to JsonPrimitive(from.num("km")),
    "time" to JsonPrimitive(end), "duration" to JsonPrimitive(duration),
))

private fun nextValue(walks: List<JsonObject>) = (walks.maxOfOrNull { it.value() } ?: 0L) + 1

private fun day(seconds: Long) = java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate()

private fun startOf(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

private fun bar(label: Long, walks: List<JsonObject>) = JsonObject(mapOf(
    "steps" to JsonPrimitive(walks.sumOf { it.num("steps").toDouble() }.toFloat()),
    "cal" to JsonPrimitive(walks.sumOf { it.num("cal").toDouble() }.toFloat()),
    "km" to JsonPrimitive(walks.sumOf { it.num("km").toDouble() }.toFloat()),
    "duration" to JsonPrimitive(walks.sumOf { it["duration"]!!.jsonPrimitive.float.toDouble() }.toFloat()),
    "label" to JsonPrimitive(label), "time" to JsonPrimitive(label),
))

private fun stats(token: String, type: String): JsonElement {
    val walks = walks(token)
    val today = LocalDate.now()
    val bars = if (type == "year") {
        (11 downTo 0).map { YearMonth.now().minusMonths(it.toLong()) }.map { month ->
            bar(startOf(month.atDay(1)), walks.filter { YearMonth.from(day(it["time"]!!.jsonPrimitive.long)) == month })
        }
    } else {
        (if (type == "month") 29 downTo 0 else 6 downTo 0).map { today.minusDays(it.toLong()) }.map { d ->
            bar(startOf(d), walks.filter { day(it["time"]!!.jsonPrimitive.long) == d })
        }
    }
    return JsonObject(mapOf("data" to JsonArray(bars), "table" to JsonArray(emptyList())))
}

val stepsRoutes = listOf(
    // {"type": "manual" | "google", "id": ...}: the same id always gets the same token.
    Route("POST", STEPS, "/fitness/account/reg") { call ->
        val account = call.json().jsonObject
        val token = "steps-${account["type"]?.jsonPrimitive?.content}-${account["id"]?.jsonPrimitive?.content}"
        Store.put("steps-account", token, account)
        Reply.json(JsonObject(mapOf("data" to JsonObject(mapOf("token" to JsonPrimitive(token))))).toString())
    },
    // A walk {steps, cal, km, start, end} (millis) stored under its id, or as a new one for "new".
    Route("POST", STEPS, "/fitness-v2/update/([^/]+)/([^/]+)") { call ->
        val (token, id) = call.groups
        val posted = call.json().jsonObject
        val walks = walks(token)
        val value = id.toLongOrNull() ?: nextValue(walks)
        val start = posted["start"]!!.jsonPrimitive.long
        val end = posted["end"]!!.jsonPrimitive.long
        keep(token, walks.filter { it.value() != value } + walk(value, posted, end / 1000, (end - start) / 1000))
        Reply.json("""{"result":"ok"}""")
    },
    Route("POST", STEPS, "/fitness-v2/remove/([^/]+)/([^/]+)") { call ->
        val (token, id) = call.groups
        keep(token, walks(token).filter { it.value().toString() != id })
        Reply.json("""{"result":"ok"}""")
    },
    // {"token", "type": "week" | "month" | "year"}
    Route("POST", STEPS, "/fitness/account/get") { call ->
        val asked = call.json().jsonObject
        Reply.json(stats(asked["token"]!!.jsonPrimitive.content, asked["type"]!!.jsonPrimitive.content).toString())
    },
    Route("GET", STEPS, "/fitness-v2/get/table/last-week/([^/]+)") { call ->
        val since = startOf(LocalDate.now().minusDays(6))
        val rows = walks(call.groups[0]).filter { it["time"]!!.jsonPrimitive.long >= since }.sortedByDescending { it["time"]!!.jsonPrimitive.long }
        Reply.json(JsonObject(mapOf("data" to JsonArray(rows))).toString())
    },
    // A form: token, data = a JSON array of finished walks {steps, cal, km, time (end, s), duration (s)}.
    Route("POST", "app-backend.example", "/fitness/account/blockStore") { call ->
        val form = call.form()
        val token = form["token"] ?: ""
        var walks = walks(token)
        kotlinx.serialization.json.Json.parseToJsonElement(form["data"] ?: "[]").jsonArray.forEach {
            val w = it.jsonObject
            walks = walks + walk(nextValue(walks), w, w["time"]!!.jsonPrimitive.long, w.num("duration").toLong())
        }
        keep(token, walks)
        Reply.json("""{"result":"ok"}""")
    },
)
