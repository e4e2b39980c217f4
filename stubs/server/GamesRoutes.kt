/*
 * Routes of the mind games (game/mind_games, game/sudoku, game/sliding_puzzle): the games list and
 * the train groups (content files without an extension, answered as JSON), the score store, the
 * stats of the stored scores, and a random sudoku of a level.
 */
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

private const val GAMES = "api-cdn.mindgames.example"
private const val TRAIN = "app-api-v2.mindgames.example"
private const val TRAIN_PATH = "/api/natural-remedies/mind-games/train"
private const val DAY = 24 * 3600 * 1000L

/** A content file answered as JSON, or null when there is none (the games list falls back to English). */
private fun jsonFile(host: String, path: String): Reply? =
    File(StubServer.content, host + path).takeIf { it.isFile }?.let { Reply.json(it.readText()) }

/** The colour of each train group's stats card. */
private val groupColors = mapOf("memory" to "#7E57C2", "logic" to "#00897B", "attention" to "#EF6C00")

/**
 * The stats of a user over a period ("week": 7 days, "month": 30 days, "year": 12 months): per
 * train group its games, the average score (0-10, -1 without scores) and one row per day (month
 * for a year) with that day's average score. Scores are stored as shares of 0-1.
 */
private fun stats(user: String, period: String): String {
    val groups = File(StubServer.content, "$TRAIN$TRAIN_PATH/get-games").readText().let { kotlinx.serialization.json.Json.parseToJsonElement(it).jsonArray }
    val scores = Store.list("mind-games-score", user).map { it.jsonObject }
    val utc = TimeZone.getTimeZone("UTC")
    val now = System.currentTimeMillis()
    // The periods' slots, oldest first: [start, end) in milliseconds.
    val slots: List<Pair<Long, Long>> = if (period == "year") {
        (11 downTo 0).map { back ->
            val c = Calendar.getInstance(utc).apply { timeInMillis = now; set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.MONTH, -back) }
            val start = c.timeInMillis
            c.add(Calendar.MONTH, 1)
            start to c.timeInMillis
        }
    } else {
        val today = now - now % DAY
        ((if (period == "month") 29 else 6) downTo 0).map { back -> (today - back * DAY) to (today - back * DAY + DAY) }
    }
    val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = utc }
    fun average(list: List<JsonObject>) = if (list.isEmpty()) -1f else Math.round(list.map { it["score"]!!.jsonPrimitive.float }.average().toFloat() * 100) / 10f
    return buildJsonArray {
        groups.forEach { group ->
            val value = group.jsonObject["value"]!!.jsonPrimitive.content
            val games = group.jsonObject["games"]!!.jsonArray.map { it.jsonObject["value"]!!.jsonPrimitive.content }
            val own = scores.filter { it["game"]!!.jsonPrimitive.content in games }
            val inPeriod = own.filter { it["at"]!!.jsonPrimitive.long in slots.first().first until slots.last().second }
            add(buildJsonObject {
                put("value", value)
                put("color", groupColors[value] ?: "#1E88E5")
                put("averageScore", average(inPeriod))
                put("games", buildJsonArray { games.forEach { add(JsonPrimitive(it)) } })
                put("title", group.jsonObject["title"]!!)
                put("stats", buildJsonArray {
                    slots.forEach { (start, end) ->
                        add(buildJsonObject {
                            put("day", dayFormat.format(start))
                            put("dayAsUnix", start / 1000)
                            put("score", average(own.filter { it["at"]!!.jsonPrimitive.long in start until end }).coerceAtLeast(0f))
                        })
                    }
                })
            })
        }
    }.toString()
}

/**
 * A sudoku of a level (0 easy to 3 very hard: 30, 40, 48 or 54 empty cells), made from a solved
 * grid by relabelling the digits and swapping rows and columns inside their bands, then emptying
 * cells; the same seed gives the same puzzle.
 */
fun sudoku(level: Int, seed: Long): String {
    val random = Random(seed)
    val digits = (1..9).shuffled(random)
    fun order() = (0..2).shuffled(random).flatMap { band -> (0..2).shuffled(random).map { band * 3 + it } }
    val rows = order()
    val cols = order()
    val solution = List(81) { i ->
        val r = rows[i / 9]
        val c = cols[i % 9]
        digits[(r * 3 + r / 3 + c) % 9]
    }
    val empty = (0 until 81).shuffled(random).take(listOf(30, 40, 48, 54)[level.coerceIn(0, 3)]).toSet()
    return buildJsonObject {
        put("difficulty", level)
        put("game", buildJsonArray { solution.forEachIndexed { i, d -> add(if (i in empty) kotlinx.serialization.json.JsonNull else JsonPrimitive(d)) } })
        put("solution", buildJsonArray { solution.forEach { add(JsonPrimitive(it)) } })
        put("key", "$level-$seed")
    }.toString()
}

val gamesRoutes = listOf(
    Route("GET", GAMES, "/serverless_endpoint_http/mind-games/games/get/([a-z]+)") { call ->
        jsonFile(GAMES, call.path) ?: jsonFile(GAMES, "/serverless_endpoint_http/mind-games/games/get/en")!!
    },
    // One score per call: the share of the game done right (0-1).
    Route("GET", "api.service.example", "$TRAIN_PATH/store/([^/]+)/([^/]+)/([^/]+)") { call ->
        val (user, game, score) = call.groups
        Store.add("mind-games-score", user, buildJsonObject {
            put("game", game); put("score", score.toFloatOrNull() ?: 0f); put("at", System.currentTimeMillis())
        })
        Reply.json("""{"result":"ok"}""")
    },
    Route("GET", TRAIN, "$TRAIN_PATH/get-stats/([^/]+)/([a-z]+)") { call -> Reply.json(stats(call.groups[0], call.groups[1])) },
    Route("GET", "static.example", "/app_data_content/sudoku-game/get-random/([0-9]+)/([0-9]+)/get.json") { call ->
        Reply.json(sudoku(call.groups[0].toInt(), call.groups[1].toLong() + call.groups[0].toInt()))
    },
)
