package com.mellevia.app.playback

import android.os.Looper
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves the files under src/test/resources/playback from 127.0.0.1 (a 12 s MP4 without audio, a
 * 12 s AAC track and a two-variant HLS stream) and logs every path asked for. Unknown paths get 404.
 */
class MediaServer : Closeable {
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val name = exchange.requestURI.path.removePrefix("/")
            requests += name
            val bytes = MediaServer::class.java.getResourceAsStream("/playback/$name")?.use { it.readBytes() }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            exchange.close()
        }
        start()
    }

    fun url(name: String) = "http://127.0.0.1:${server.address.port}/$name"

    override fun close() = server.stop(0)
}

/** A URL on a local port where nothing listens. */
fun deadUrl(name: String): String {
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    return "http://127.0.0.1:$port/$name"
}

fun testTitle(id: String = "tt-demo") = MovieTitle(id = id, title = "Película de prueba")

fun testStream(url: String?, titleId: String = "tt-demo", fallbacks: List<Pair<String, String?>> = emptyList()) =
    PlayableStream(titleId = titleId, playbackTitle = "Película de prueba", subtitle = "2024", directMp4Url = url, fallbackStreams = fallbacks)

/**
 * Loading is real I/O on the player's threads: sleep a little and run what they posted to main,
 * moving the clock on by stepMs each time (larger steps hurry the player's retry delays).
 */
fun waitUntil(timeoutMs: Long = 15_000, stepMs: Long = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
    }
}

/** Moves the paused main-looper clock on, giving the playback thread real time to follow. */
fun advancePlayback(ms: Long) {
    var left = ms
    while (left > 0) {
        val step = minOf(left, 250L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        Thread.sleep(15)
        left -= step
    }
    shadowOf(Looper.getMainLooper()).idle()
}
