/*
 * Routes of the Compose mind games (game/color_sequence, find_the_sums, number_finder,
 * flow_direction, spatial_vision_color_tower, difference_images, equation_solver, memory_images,
 * words_finder): their levels endpoints end in "get-levels" (or "get-levels/<language or
 * difficulty>") with no file extension, so the content file there is answered as JSON.
 */
package stubs.server

import java.io.File

private val LEVEL_HOSTS = listOf(
    "api-cdn.example", "api-cdn.games-app.example", "api-cdn.games-host.example",
    "api-cdn.app-backend.example", "api-cdn.app.example"
)

private const val GAMES = "color-sequence|find-the-sums|number-finder|flow-direction|spatial-vision-color-tower-v2|" +
    "images-differences|equation-solver|memory-images|words-finder"

val games2Routes: List<Route> = LEVEL_HOSTS.map { host ->
    Route("GET", host, "/serverless_endpoint_http/mind-games/($GAMES)/get-levels(/[a-z]+)?") { call ->
        File(StubServer.content, host + call.path).takeIf { it.isFile }?.let { Reply.json(it.readText()) }
            ?: Reply.json("""{"error":"not found"}""", 404)
    }
}
