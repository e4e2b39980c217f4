/*
 * Routes of the mandala maker (mandala/MandalaApi): a shared session is kept under a new id
 * ({"value": id}, the app links .../mandala/<id>), read back as a session file like the examples,
 * and drawn as a picture (the placeholder image) for the examples grid.
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

private val sessionIds = AtomicInteger()

val mediaRoutes = listOf(
    // A session with no layers has nothing to draw: refused.
    Route("POST", "mandala-sender.example", "/send-mandala") { call ->
        val session = call.json().jsonObject
        if ((session["layers"] as? JsonArray).isNullOrEmpty()) return@Route Reply(400, "text/plain", "empty session")
        val id = "session-${sessionIds.incrementAndGet()}"
        Store.put("mandala-session", id, session)
        Reply.json("""{"value":"$id"}""")
    },
    Route("GET", "api.mandala-app.example", "/app-db/data/natural-remedies-mandala/([^/]+)\\.json") { call ->
        Store.list("mandala-session", call.groups[0]).firstOrNull()?.let { Reply.json(it.toString()) }
            ?: File(StubServer.content, call.host + call.path).takeIf { it.isFile }?.let { Reply.json(it.readText()) }
            ?: Reply(404, "text/plain", "Not Found")
    },
    Route("GET", "app.example", "/generate-mandala/([^/]+)") {
        Reply(200, "image/png", File(StubServer.content, "placeholder.png").readBytes())
    },
)
