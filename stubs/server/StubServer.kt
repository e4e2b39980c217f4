/*
 * Stand-in for the app's content servers: every host the app's code names (the *.example hosts and
 * the few real ones) is pointed at 127.0.0.1 by target/stub-tls/hosts (-Djdk.net.hosts.file), and
 * this server answers them there, HTTPS on 443 with the certificate that tools/stub-tls.sh made
 * (-Dstub.keystore, trusted through -Djavax.net.ssl.trustStore) and HTTP on 80.
 *
 * A request is answered, in this order, by a route of the routing table (endpoints that compute or
 * store, see Routes.kt), by the file stubs/content/<host>/<path>, by the placeholder image for an
 * image path on any host, by a short silent mp3 for an audio path on any host, or else by 404 as a
 * real CDN would.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StubServer {
    private const val PASSWORD = "changeit"
    private val IMAGE = Regex("""\.(jpe?g|png|webp|gif)$""", RegexOption.IGNORE_CASE)
    private val AUDIO = Regex("""\.(mp3|m4a|aac|ogg|wav)$""", RegexOption.IGNORE_CASE)

    val content = File("stubs/content").absoluteFile

    /**
     * Starts both servers. Each Robolectric sandbox loads this class (and the Store of Routes.kt) anew:
     * servers that another sandbox started are stopped, so that the one answering shares the test's Store.
     */
    @Synchronized
    fun start() {
        val jvm = System.getProperties()
        if (jvm["stub.server.loader"] === javaClass.classLoader) return
        (jvm["stub.server"] as List<*>?)?.forEach { (it as HttpServer).stop(0) }
        val keystore = System.getProperty("stub.keystore")
            ?: error("-Dstub.keystore is not set (pom.xml's surefire argLine sets it)")
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(keystore).use { load(it, PASSWORD.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keys, PASSWORD.toCharArray()) }
        val tls = SSLContext.getInstance("TLS", "SunJSSE").apply { init(kmf.keyManagers, null, null) }
        // SunJSSE reads its EC groups once per JVM, through the first provider that has "EC"; Conscrypt
        // cannot read the binary curves, so the first engine is made while Conscrypt stands aside.
        Security.getProviders().indexOfFirst { it.name == "Conscrypt" }.takeIf { it >= 0 }?.let { at ->
            val conscrypt = Security.getProvider("Conscrypt")
            Security.removeProvider("Conscrypt")
            try { tls.createSSLEngine() } finally { Security.insertProviderAt(conscrypt, at + 1) }
        }
        val executor = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0).apply {
            createContext("/", ::serve); this.executor = executor; start()
        }
        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/", ::serve); this.executor = executor; start()
        }
        jvm["stub.server"] = listOf(http, https)
        jvm["stub.server.loader"] = javaClass.classLoader
    }

    private fun serve(exchange: HttpExchange) {
        // A host that a test has taken down drops the connection unanswered, as an unreachable server would.
        if ((exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(':').lowercase() in Outage.hosts) return exchange.close()
        exchange.use { ex ->
            val reply = try {
                val host = (ex.requestHeaders.getFirst("Host") ?: "").substringBefore(':').lowercase()
                val path = ex.requestURI.path ?: "/"
                Routes.answer(ex.requestMethod, host, path, ex.requestURI.rawQuery ?: "") {
                    ex.requestBody.readBytes().toString(Charsets.UTF_8)
                } ?: file(File(content, host + path)) ?: IMAGE.find(path)?.let { file(File(content, "placeholder.png")) }
                ?: AUDIO.find(path)?.let { file(File(content, "audio.mp3")) }
                ?: Reply(404, "text/plain", "Not Found")
            } catch (e: Exception) {
                Reply(500, "text/plain", e.toString())
            }
            ex.responseHeaders.set("Content-Type", reply.type)
            if (ex.requestMethod == "HEAD") {
                ex.sendResponseHeaders(reply.status, -1)
            } else {
                ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                ex.responseBody.write(reply.body)
            }
        }
    }

    /** The content file, if it exists under stubs/content (no path may climb out of it). */
    private fun file(f: File): Reply? {
        if (!f.isFile || !f.canonicalPath.startsWith(content.canonicalPath + File.separator)) return null
        val type = when (f.extension.lowercase()) {
            "json" -> "application/json; charset=utf-8"
            "html", "htm" -> "text/html; charset=utf-8"
            "txt" -> "text/plain; charset=utf-8"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "webp" -> "image/webp"
            "mp3" -> "audio/mpeg"
            // A file named without an extension (as the app's paths are) that holds JSON is JSON.
            else -> if (f.readText().trimStart().take(1) in setOf("{", "[")) "application/json; charset=utf-8" else "application/octet-stream"
        }
        return Reply(200, type, f.readBytes())
    }
}

/**
 * Hosts that answer nothing, for tests of the app's failure paths. Kept in a system property, so
 * every Robolectric sandbox sees the same list as the one that started the server.
 */
object Outage {
    private const val KEY = "stub.outage"
    val hosts: Set<String> get() = System.getProperty(KEY, "").split(',').filter { it.isNotEmpty() }.toSet()
    @Synchronized fun take(host: String) { System.setProperty(KEY, (hosts + host).joinToString(",")) }
    @Synchronized fun restore(host: String) { System.setProperty(KEY, (hosts - host).joinToString(",")) }
}

class Reply(val status: Int, val type: String, val body: ByteArray) {
    constructor(status: Int, type: String, text: String) : this(status, type, text.toByteArray())

    companion object {
        fun json(text: String, status: Int = 200) = Reply(status, "application/json; charset=utf-8", text)
    }
}
