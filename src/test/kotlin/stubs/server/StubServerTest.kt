/*
 * Checks that clients set up like the app's reach StubServer. A Ktor client decodes the global
 * config and posts a JSON token. Plain OkHttp and HttpURLConnection calls fetch images or get a
 * 404. The Ktor client wraps the same OkHttpClient instance, so both paths share one client, and
 * start() runs before each test.
 */
package stubs.server

import android.app.Application
import com.taldario.natural_remedies.common.AppGlobalConfigDataEdge
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's own URLs reach the stand-in server through the build's hosts file and trust store.
 * The app's clients (appstart/NetworkManager) are not in the build yet, so these are built as it
 * builds them: Ktor on OkHttp with JSON, and the OkHttp client itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServerTest {
    private val okHttp = OkHttpClient()
    private val ktor = HttpClient(OkHttp) {
        // preconfigured makes Ktor send through this OkHttpClient instead of building its own.
        engine { preconfigured = okHttp }
        // Lenient JSON that skips unknown keys and coerces unfit values to defaults, so extra or
        // null fields in the config do not fail decoding.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }) }
    }

    @Before
    fun start() = StubServer.start()

    @Test
    fun ktorReadsTheGlobalConfigAndPostsTheToken() = runBlocking {
        val config = ktor.get("https://cdn.example/cdn-app-data-content/live/config-app-natural-remedies.json")
            .body<AppGlobalConfigDataEdge>()
        assertEquals("1", config.config["detailOnBackCount"])
        // The stub's config lists three home tools.
        assertEquals(3, config.homeTools.size)
        val answer = ktor.post("https://api-cdn.app-backend.example/push-notification/token/set") {
            contentType(ContentType.Application.Json)
            setBody(mapOf("token" to "t-1", "os" to "android"))
        }.body<String>()
        // The answer is read as raw text and compared exactly.
        assertEquals("""{"result":"ok"}""", answer)
    }

    @Test
    fun okHttpGetsImagesAndNotFound() {
        // Returns the status and Content-Type; use closes the response.
        fun get(url: String) = okHttp.newCall(Request.Builder().url(url).build()).execute().use { it.code to it.header("Content-Type") }
        // The stub answers image URLs with a PNG, whatever format the path names, over https and
        // plain http alike.
        assertEquals(200 to "image/png", get("https://cloudimage.images.example/v1/natural_remedies/s3/app.natural.remedies/a_big.jpg/get/300x0.webp"))
        assertEquals(200 to "image/png", get("http://images.example/v1/natural_remedies_icons/s3/assets.example/natural_remedies_icon/season.png/get/400x400.webp"))
        assertEquals(404, get("https://cdn.example/cdn-app-data-content/live/none.json").first)
        // Glide's path: HttpURLConnection
        assertEquals(200, (URL("https://images.example/static/a.png").openConnection() as HttpURLConnection).responseCode)
    }
}
