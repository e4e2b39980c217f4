/*
 * Routes of the content area (natural_remedies/FragmentDetailViewReq, common/StarredUtility): the
 * detail post, whose path carries its request parameters in Base64, and the favourites sync with
 * its linked accounts.
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonElement
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import java.util.Base64

private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""

/** The items of the A–Z lists (the list content files), by rif, for the given language. */
private fun catalogue(language: String): Map<String, JsonObject> =
    listOf("rimedi", "oli").flatMap { type ->
        val file = File(StubServer.content, "cdn.appvendor.example/app-db/api/natural-remedies/list-$type-$language.gzip")
        if (!file.isFile) emptyList() else kotlinx.serialization.json.Json.parseToJsonElement(file.readText()).jsonArray
            .map { it.jsonObject }.map { item -> JsonObject(item + ("type" to JsonPrimitive(item.text("type").ifEmpty { type }))) }
    }.associateBy { it.text("rif") }

/** What SyncAndLookup answers: the starred rifs looked up in the catalogue, and their categories. */
private fun lookup(rifs: List<String>, language: String): String {
    val items = catalogue(language)
    val starred = rifs.distinct().mapNotNull { rif ->
        val item = items[rif] ?: return@mapNotNull null
        JsonObject(mapOf(
            "title" to JsonPrimitive(item.text("title")), "short_desc" to JsonPrimitive(item.text("short_desc")),
            "s3_image" to JsonPrimitive(item.text("s3_image")), "l" to JsonPrimitive(language),
            "_rif" to JsonPrimitive(rif), "rif" to JsonPrimitive(rif), "_rif_original" to JsonPrimitive(rif),
            "type" to JsonPrimitive(item.text("type")),
        ))
    }
    val cat = starred.map { it.text("type") }.distinct().map { JsonPrimitive(it) }
    return JsonObject(mapOf("cat" to JsonArray(cat), "starred" to JsonArray(starred))).toString()
}

private fun accountRifs(token: String) = Store.list("starred", token).map { it.jsonPrimitive.content }

/** The starred sync: an account's set when a linked token is sent, else the rifs the app sends. */
private val starred: (Call) -> Reply = { call ->
    val request = call.json().jsonObject
    val token = request.text("token")
    val sent = (request["data"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
    when (request.text("act")) {
        "ToogleStarred" -> {
            val rifs = accountRifs(token).toMutableList()
            if (request.text("type") == "add") rifs += request.text("rif") else rifs.remove(request.text("rif"))
            replace(token, rifs)
            Reply.json("""{"result":"ok"}""")
        }
        "LinkAccount" -> {
            val account = "account-" + MessageDigest.getInstance("SHA-256").digest(request.text("id").toByteArray())
                .take(8).joinToString("") { "%02x".format(it) }
            replace(account, (accountRifs(account) + sent).distinct())
            Reply.json(JsonObject(mapOf("token" to JsonPrimitive(account))).toString())
        }
        else -> Reply.json(lookup(if (token.isNotEmpty()) accountRifs(token) else sent, request.text("language")))
    }
}

private fun replace(token: String, rifs: List<String>) {
    Store.forget(listOf(token))
    rifs.distinct().forEach { Store.add("starred", token, JsonPrimitive(it)) }
}

/**
 * The detail post: the Base64 segment must be the JSON request parameters (with its detailType);
 * the post is the content file cdn-post/<language>/<rif>.json, or 404 as for a rif the server
 * does not know.
 */
private val post: (Call) -> Reply = { call ->
    val params = kotlinx.serialization.json.Json.parseToJsonElement(String(Base64.getDecoder().decode(call.groups[0]))).jsonObject
    val file = File(StubServer.content, "${call.host}/cdn-post/${call.groups[1]}/${call.groups[2]}.json")
    val day = ADVENT_RIF.matchEntire(call.groups[2])
    when {
        params.text("detailType").isEmpty() -> Reply(404, "text/plain", "Not Found")
        file.isFile -> Reply.json(file.readText())
        day != null -> Reply.json(obj("data" to obj(*adventDetail(day.groupValues[1].toInt(), day.groupValues[2].toInt()))).toString())
        else -> Reply(404, "text/plain", "Not Found")
    }
}

// ---- advent calendars: 24 December days, a day opens on its date ----

private val ADVENT_RIF = Regex("advent-(\\d{4})-(\\d{1,2})")

/** The date the server takes as today: -Dstub.today=YYYY-MM-DD (tests), else the clock. */
private fun today(): LocalDate = System.getProperty("stub.today")?.let(LocalDate::parse) ?: LocalDate.now()

fun adventDayOpen(year: Int, day: Int): Boolean = !LocalDate.of(year, 12, day).isAfter(today())

private fun obj(vararg fields: Pair<String, Any>) = JsonObject(fields.associate { (k, v) ->
    k to when (v) { is JsonElement -> v; is Boolean -> JsonPrimitive(v); is Number -> JsonPrimitive(v); else -> JsonPrimitive(v.toString()) }
})

private fun adventImage(year: Int, day: Int) = "advent-$year/day-$day"

/** The days of one year, as the advent grids read them (AdventCalendar2019ListStruct). */
private fun adventDays(year: Int) = JsonArray((1..24).map { day ->
    obj("day" to day, "value" to "advent-$year-$day", "title" to "Day $day", "image" to adventImage(year, day), "open" to adventDayOpen(year, day))
})

private fun adventDetail(year: Int, day: Int) = listOf(
    "value" to "advent-$year-$day", "title" to "Day $day", "image" to adventImage(year, day),
    "text" to "A small habit for day $day: drink a glass of water and take a short walk.",
    "story" to "A short story for day $day about a quiet winter morning.",
).toTypedArray()

private val adventList: (Call) -> Reply = { call -> Reply.json(adventDays(call.groups.last().toInt()).toString()) }

/** CalendarListView's data for an advent year (CalendarListData). */
private val adventCalendarData: (Call) -> Reply = { call ->
    val year = call.groups[1].toInt()
    Reply.json(JsonArray((1..24).map { day ->
        obj("title" to "Day $day", "value" to "advent-$year-$day", "image" to adventImage(year, day), "visible" to 1,
            "language" to call.groups[0], "day" to "$day", "open" to adventDayOpen(year, day))
    }).toString())
}

private val adventDetailByValue: (Call) -> Reply = { call ->
    val day = ADVENT_RIF.matchEntire(call.groups.last())
    if (day == null) Reply(404, "text/plain", "Not Found")
    else Reply.json(obj(*adventDetail(day.groupValues[1].toInt(), day.groupValues[2].toInt())).toString())
}

/** The video blog category list (a form with os, language and category). */
private val videoBlogList: (Call) -> Reply = { call ->
    val form = call.form()
    val file = File(StubServer.content, "${call.host}/v4/get_video_blog_list/${form["language"]}/${form["category"]}.json")
    Reply.json(if (file.isFile) file.readText() else """{"data":[]}""")
}

val contentRoutes = listOf(
    Route("GET", "cdn.app.example", "/cdn-post/get/([^/]+)/([^/]+)/(.+)", post),
    Route("GET", "static.appvendor.example", "/natural-remedies-db/advent-calendar-list/([a-z]+)-(\\d{4})", adventList),
    Route("GET", "content.example", "/data-blog/open,value,title,image,day/advent-calendar-(\\d{4})/([a-z]+)") { call ->
        Reply.json(adventDays(call.groups[0].toInt()).toString())
    },
    Route("GET", "content.example", "/data-blog/value,title,text,image,story/(.+)", adventDetailByValue),
    Route("GET", "static.studio-host.example", "/natural-remedies-db/advent-calendar-detail/(.+)", adventDetailByValue),
    Route("GET", "api-cdn.app-backend.example", "/s1-api/natural-remedies-api/calendars/([a-z]+)/advent/(\\d{4})", adventCalendarData),
    Route("POST", "app-backend.example", "/v4/get_video_blog_list", videoBlogList),
    Route("POST", "static.remedies-data.example", "/app_data_content/natural_remedies/data/starred(?:_offline_sync)?\\.json", starred),
)
