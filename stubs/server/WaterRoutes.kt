/*
 * Routes of the water tracker (com.taldario.water.api): the glasses drunk, the settings and the push
 * token are kept per user id; get-stats sums the posted glasses by day (last week, last month) and
 * by month (last year), the newest first (dayIndex 0 = today / this month).
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

private const val WATER = "/api/cdn-honey/natural-remedies-water/([^/]+)"

/** The glasses a user posted, as (day, litres). */
private fun glasses(user: String): List<Pair<LocalDate, Float>> = Store.list("water", user).map {
    val glass = it.jsonObject
    Instant.ofEpochMilli(glass["time"]!!.jsonPrimitive.long).atZone(ZoneId.systemDefault()).toLocalDate() to
        (glass["water"]!!.jsonPrimitive.content.toFloatOrNull() ?: 0f)
}

private fun row(day: String, index: Int, time: LocalDate, water: Float) = JsonObject(mapOf(
    "day" to JsonPrimitive(day), "dayIndex" to JsonPrimitive(index),
    "time" to JsonPrimitive(time.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()), "water" to JsonPrimitive(water),
))

private fun days(type: String, count: Int, glasses: List<Pair<LocalDate, Float>>): JsonObject {
    val today = LocalDate.now()
    val rows = (0 until count).map { i ->
        val day = today.minusDays(i.toLong())
        row(day.toString(), i, day, glasses.filter { it.first == day }.sumOf { it.second.toDouble() }.toFloat())
    }
    return JsonObject(mapOf("type" to JsonPrimitive(type), "data" to JsonArray(rows)))
}

private fun months(glasses: List<Pair<LocalDate, Float>>): JsonObject {
    val now = YearMonth.now()
    val rows = (0 until 12).map { i ->
        val month = now.minusMonths(i.toLong())
        row(month.toString(), i, month.atDay(1), glasses.filter { YearMonth.from(it.first) == month }.sumOf { it.second.toDouble() }.toFloat())
    }
    return JsonObject(mapOf("type" to JsonPrimitive("year"), "data" to JsonArray(rows)))
}

private val ok: (Call) -> Reply = { Reply.json("""{"result":"ok"}""") }

val waterRoutes = listOf(
    // {"water": "0.25"}: one glass, in litres, at the time it arrives.
    Route("POST", "cdn-honey.example", "$WATER/put-water-as-number") { call ->
        val water = call.json().jsonObject["water"]?.jsonPrimitive?.content ?: ""
        Store.add("water", call.groups[0], JsonObject(mapOf("water" to JsonPrimitive(water), "time" to JsonPrimitive(System.currentTimeMillis()))))
        ok(call)
    },
    Route("POST", "cdn-honey.example", "$WATER/put-token") { call -> Store.put("water-token", call.groups[0], call.json()); ok(call) },
    Route("POST", "cdn.example", "$WATER/put-configuration") { call -> Store.put("water-configuration", call.groups[0], call.json()); ok(call) },
    Route("GET", "cdn.example", "$WATER/get-stats") { call ->
        val glasses = glasses(call.groups[0])
        Reply.json(JsonObject(mapOf(
            "lastWeek" to days("week", 7, glasses), "lastMonth" to days("month", 30, glasses), "lastYear" to months(glasses),
        )).toString())
    },
)
