/*
 * The stand-in server's routing table: the endpoints that compute or store. A route names the
 * method, the host and a path pattern (a regex over the whole path); its handler reads the call and
 * answers, keeping what is posted in Store and answering reads from it. Each area adds its own list
 * (one file beside this one) to `table`.
 */
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class Route(val method: String, val host: String, path: String, val handle: (Call) -> Reply) {
    val path = Regex(path)
}

/** One request to a route: the groups of its path pattern, its query and its body. */
class Call(val host: String, val path: String, val groups: List<String>, val query: Map<String, String>, val body: String) {
    fun json(): JsonElement = Json.parseToJsonElement(body)

    /** An application/x-www-form-urlencoded body as a map. */
    fun form(): Map<String, String> = decode(body)

    companion object {
        fun decode(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }
}

/** What the routes keep, in memory: records by kind (e.g. "push-token") and owner (a user id or token). */
object Store {
    private val kinds = ConcurrentHashMap<String, ConcurrentHashMap<String, MutableList<JsonElement>>>()

    private fun of(kind: String, owner: String) =
        kinds.getOrPut(kind) { ConcurrentHashMap() }.getOrPut(owner) { java.util.Collections.synchronizedList(mutableListOf()) }

    fun add(kind: String, owner: String, record: JsonElement) { of(kind, owner).add(record) }

    /** Replaces what the owner had of this kind. */
    fun put(kind: String, owner: String, record: JsonElement) { of(kind, owner).run { synchronized(this) { clear(); add(record) } } }

    fun list(kind: String, owner: String): List<JsonElement> = of(kind, owner).run { synchronized(this) { toList() } }

    /** Deletes every record of these owners, of every kind. */
    fun forget(owners: Collection<String>) = kinds.values.forEach { byOwner -> owners.forEach { byOwner.remove(it) } }
}

object Routes {
    val table: List<Route> = coreRoutes + contentRoutes + browseRoutes + gamesRoutes + games2Routes + waterRoutes + stepsRoutes + inciRoutes + shopRoutes + consentRoutes + mediaRoutes

    fun answer(method: String, host: String, path: String, query: String, body: () -> String): Reply? {
        for (route in table) {
            if (route.method != method || route.host != host) continue
            val match = route.path.matchEntire(path) ?: continue
            return route.handle(Call(host, path, match.groupValues.drop(1), Call.decode(query), body()))
        }
        return null
    }
}

/** A form as a JSON object, to keep it in Store. */
fun Map<String, String>.toJson() = JsonObject(mapValues { JsonPrimitive(it.value) })
