/*
 * What the screen tests share. settleUntil lets the main looper run, and work on other threads go
 * on, until a condition holds. signInBeforeStart stores a session where the subscription manager
 * keeps it and, since the Application built its manager before a test begins, gives the
 * Application a manager that reads it back, checks it with [account] and blocks as the
 * Application's own manager does. LocalJellyfin is a personal Jellyfin server of the
 * tests' own on 127.0.0.1; it answers the library listing that PersonalServerManager asks for with
 * one movie, "Mi Película", and streams that movie as 200 KB of bytes; a wrong token gets 401,
 * images 404. The app's shared data client sends its requests, the listing among them, to the
 * origin of LocalOnlyNetwork, so localNetworkWithJellyfin answers the listing there too.
 */
package com.mellevia.app.ui.screens

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.LocalOnlyNetwork
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.auth.LocalApi
import com.mellevia.app.auth.TitoSubscriptionManager
import com.mellevia.app.auth.contextWithServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

fun ComposeTestRule.settleUntil(condition: () -> Boolean) {
    repeat(150) {
        waitForIdle()
        if (condition()) return
        Thread.sleep(100)
    }
    throw AssertionError("condition not met within 15 s")
}

fun signInBeforeStart(username: String, account: LocalApi) {
    val app = ApplicationProvider.getApplicationContext<MelleViaApplication>()
    val onBlock = TitoSubscriptionManager::class.java.getDeclaredField("onBlock").apply { isAccessible = true }
        .get(app.subscriptionManager)
    app.getSharedPreferences("mellevia_tito_account", Context.MODE_PRIVATE).edit()
        .putString("token", "session-token").putString("username", username)
        .putLong("expires_at", System.currentTimeMillis() + 30L * 86_400_000L).commit()
    MelleViaApplication::class.java.getDeclaredField("subscriptionManager\$delegate").apply {
        isAccessible = true
        @Suppress("UNCHECKED_CAST")
        set(app, lazyOf(TitoSubscriptionManager(contextWithServer(account.url), "movies", onBlock as () -> Unit)))
    }
}

private val jellyfinListing =
    """{"Items":[{"Id":"jf1","Name":"Mi Película","Type":"Movie","ProductionYear":2020,"RunTimeTicks":54000000000}]}"""
        .toByteArray()

fun localNetworkWithJellyfin() = LocalOnlyNetwork { path -> jellyfinListing.takeIf { path.endsWith("/Items") } }

class LocalJellyfin(private val token: String = "tok") {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val query = exchange.requestURI.rawQuery.orEmpty()
            val authorised = exchange.requestHeaders.getFirst("X-Emby-Token") == token || "api_key=$token" in query
            val body = when {
                !authorised -> null.also { exchange.sendResponseHeaders(401, -1) }
                path.endsWith("/Items") -> jellyfinListing
                path == "/Videos/jf1/stream" -> ByteArray(200_000)
                else -> null.also { exchange.sendResponseHeaders(404, -1) }
            }
            if (body != null) {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
