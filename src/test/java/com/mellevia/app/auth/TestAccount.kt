package com.mellevia.app.auth

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.robolectric.Shadows.shadowOf

/** A session stored straight into the app's storage; only tests do this. */
fun storeTestSession(username: String = "lucia", token: String = "tok-123", expiresAtMs: Long = System.currentTimeMillis() + 30L * 86_400_000) {
    ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("mellevia_tito_account", Context.MODE_PRIVATE).edit()
        .putString("token", token).putString("username", username).putLong("expires_at", expiresAtMs)
        .commit()
}

/** The application context with tito_server_url pointing at [url]. */
fun contextWithServer(url: String): Context {
    val app = ApplicationProvider.getApplicationContext<Context>()
    @Suppress("DEPRECATION")
    val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
        override fun getString(id: Int): String = if (id == R.string.tito_server_url) url else super.getString(id)
    }
    return object : ContextWrapper(app) {
        override fun getResources(): Resources = res
    }
}

/** Runs posted main-thread work until [done] holds (or fails after 10 s). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * A server on 127.0.0.1 that answers every request with the current [status]/[body] and records
 * them; while [subscription] is set, subscription checks get it instead and are not recorded.
 */
class LocalApi : AutoCloseable {
    data class Call(val method: String, val uri: String, val auth: String?, val body: String)

    val calls: MutableList<Call> = Collections.synchronizedList(mutableListOf())
    @Volatile var status = 200
    @Volatile var body = "{}"
    @Volatile var subscription: String? = null
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val check = subscription?.takeIf { ex.requestURI.path == "/api/app/subscription" }
            if (check == null) {
                calls += Call(ex.requestMethod, ex.requestURI.toString(), ex.requestHeaders.getFirst("Authorization"),
                    ex.requestBody.readBytes().decodeToString())
            }
            val out = (check ?: body).toByteArray()
            ex.sendResponseHeaders(if (check == null) status else 200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    companion object {
        const val ACTIVE = """{"ok":true,"data":{"active":true}}"""
    }

    override fun close() = server.stop(0)
}
