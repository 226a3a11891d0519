/*
 * Keeps a test on this machine. Every HTTP client that follows the JVM proxy settings is sent to a
 * proxy on 127.0.0.1 that answers each request with 502, and the shared data client's origin
 * setting points at a server on 127.0.0.1 that answers the paths a test gives and 404 otherwise,
 * noting each request as "host path". Loopback addresses are not proxied.
 */
package com.mellevia.app

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.thread
import org.junit.rules.ExternalResource

class LocalOnlyNetwork(private val answer: (String) -> ByteArray? = { null }) : ExternalResource() {
    private val keys = listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "mellevia.http.origin")
    private val saved = HashMap<String, String?>()
    private lateinit var proxy: ServerSocket
    private lateinit var server: HttpServer
    val requests = ConcurrentLinkedQueue<String>()
    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    override fun before() {
        proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (true) {
                val socket = runCatching { proxy.accept() }.getOrNull() ?: break
                thread(isDaemon = true) {
                    socket.use {
                        runCatching {
                            it.soTimeout = 2_000
                            it.getInputStream().read(ByteArray(8192))
                            it.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                        }
                    }
                }
            }
        }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                val path = exchange.requestURI.path
                requests += "${exchange.requestHeaders.getFirst("X-Forwarded-Host") ?: "127.0.0.1"} $path"
                val body = runCatching { answer(path) }.getOrNull()
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1L)
                runCatching { body?.let { exchange.responseBody.write(it) } }
                exchange.close()
            }
            executor = java.util.concurrent.Executors.newCachedThreadPool()
            start()
        }
        keys.forEach { saved[it] = System.getProperty(it) }
        listOf("http", "https").forEach {
            System.setProperty("$it.proxyHost", "127.0.0.1")
            System.setProperty("$it.proxyPort", proxy.localPort.toString())
        }
        System.setProperty("mellevia.http.origin", origin)
    }

    override fun after() {
        keys.forEach { key -> saved[key]?.let { System.setProperty(key, it) } ?: System.clearProperty(key) }
        server.stop(0)
        proxy.close()
    }
}
