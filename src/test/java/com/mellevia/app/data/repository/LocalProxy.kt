/*
 * Test-only HTTP proxy on 127.0.0.1 set as the JVM's proxy for http and https, so no request of
 * the code under test leaves this machine. A CONNECT to one of `tlsHosts` is answered over TLS
 * with a certificate made here by keytool (trusted through javax.net.ssl.trustStore, read by
 * clients built after install), and `serve(host, path)` gives the response; every other host gets
 * 502, so the live sources fail at once.
 */
package com.mellevia.app.data.repository

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.KeyStore
import java.util.Collections
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

/**
 * Build it before the client under test and close it afterwards. Every property it overrides is
 * captured at construction and put back by close, so two live instances must be closed in reverse
 * order.
 */
class LocalProxy(
    private val tlsHosts: List<String> = emptyList(),
    private val serve: (host: String, path: String) -> Pair<Int, String>? = { _, _ -> null },
) : AutoCloseable {
    /** "host path" of every request the proxy was asked for ("host" alone for a refused CONNECT). */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    // Loopback only, on a free port, with a backlog of 50 pending connections.
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    // Captured before init overwrites these properties, so close can restore or clear each one.
    private val saved = PROPS.associateWith { System.getProperty(it) }
    // The same password protects the store and the key. keytool gets it when creating the file and
    // KeyStore.load gets it when reading.
    private val storePass = "changeit"
    // Only made when TLS hosts are given, and reused from KEY_STORES across instances for the same
    // host list.
    private val keyStore: File? = tlsHosts.takeIf { it.isNotEmpty() }?.let { KEY_STORES.getOrPut(it) { makeKeyStore(it) } }
    private val sslContext: SSLContext? = keyStore?.let { file ->
        val ks = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, storePass.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, storePass.toCharArray()) }
        // Only key managers are set; the null trust managers and random source leave those to the
        // JVM defaults.
        SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    init {
        val port = server.localPort.toString()
        System.setProperty("http.proxyHost", "127.0.0.1"); System.setProperty("http.proxyPort", port)
        System.setProperty("https.proxyHost", "127.0.0.1"); System.setProperty("https.proxyPort", port)
        System.setProperty("http.nonProxyHosts", "localhost|127.*")
        keyStore?.let {
            System.setProperty("javax.net.ssl.trustStore", it.path)
            System.setProperty("javax.net.ssl.trustStorePassword", storePass)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // close() makes accept throw, and runCatching turns that into null, which ends the
                // loop.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                // One daemon thread per connection. Failures are swallowed and `use` closes the
                // socket either way.
                thread(isDaemon = true) { runCatching { socket.use { handle(it) } } }
            }
        }
    }

    private fun handle(socket: Socket) {
        val head = readHead(socket.getInputStream())
        // The request line is "METHOD target HTTP/1.1". The target is the second token, or empty
        // when the line is short.
        val target = head.substringBefore("\r\n").split(" ").getOrElse(1) { "" }
        if (head.startsWith("CONNECT")) {
            val host = target.substringBefore(":")
            // A refused CONNECT is logged as the host alone and gets 502 before any TLS.
            if (host !in tlsHosts || sslContext == null) return requests.add(host).let { respond(socket.getOutputStream(), 502, "") }
            socket.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
            // The same socket is wrapped as a TLS server socket, and autoClose closes it with the
            // tunnel. Only the first request inside the tunnel is read, which is enough because
            // every reply says Connection: close.
            val tls = sslContext.socketFactory.createSocket(socket, host, 443, true) as SSLSocket
            tls.useClientMode = false
            tls.use {
                val path = readHead(it.getInputStream()).substringBefore("\r\n").split(" ").getOrElse(1) { "" }
                answer(it.getOutputStream(), host, path)
            }
        } else {
            // A plain HTTP request through a proxy carries an absolute URI. Its raw path and query
            // are passed on as "path?query".
            val url = java.net.URI(target)
            answer(socket.getOutputStream(), url.host ?: "", url.rawPath + (url.rawQuery?.let { "?$it" } ?: ""))
        }
    }

    private fun answer(out: OutputStream, host: String, path: String) {
        // `serve` is asked only for listed hosts, whether tunnelled or plain. Any other host, or a
        // null reply, becomes 502.
        val reply = if (host in tlsHosts) serve(host, path) else null
        requests.add("$host $path")
        respond(out, reply?.first ?: 502, reply?.second ?: "")
    }

    private fun respond(out: OutputStream, code: Int, body: String) {
        val bytes = body.toByteArray()
        // The reason phrase is a fixed "X", and Content-Length counts the encoded bytes, not the
        // characters.
        out.write("HTTP/1.1 $code X\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(bytes)
        out.flush()
    }

    private fun readHead(input: InputStream): String {
        val sb = StringBuilder()
        // Reads byte by byte up to the blank line that ends the head, or until the stream ends, so
        // none of a body is consumed.
        while (!sb.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) break
            sb.append(b.toChar())
        }
        return sb.toString()
    }

    override fun close() {
        server.close()
        // Closing the socket ends the accept loop; each saved property is put back, or cleared if
        // it had no value.
        saved.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
    }

    private fun makeKeyStore(hosts: List<String>): File {
        val file = File(Files.createTempDirectory("proxy").toFile(), "proxy.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        // Uses the keytool of the running Java, with a two-day RSA 2048 key, the first host as CN
        // and every host as a DNS subject alternative name.
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "proxy", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
            "-dname", "CN=${hosts.first()}", "-ext", "SAN=" + hosts.joinToString(",") { "dns:$it" },
            "-keystore", file.path, "-storetype", "PKCS12", "-storepass", storePass, "-keypass", storePass,
        ).redirectErrorStream(true).start()
        // On a non-zero exit the check fails with keytool's combined output as the message.
        check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
        return file
    }

    companion object {
        /** One certificate per host list for the whole run, so clients keep trusting it. */
        private val KEY_STORES = mutableMapOf<List<String>, File>()
        /**
         * Every property init may set; close walks this list.
         */
        private val PROPS = listOf(
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType",
        )
    }
}
