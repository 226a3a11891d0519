package com.mellevia.app.cast

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.mellevia.app.auth.idleUntil
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the cast jobs rest on: device labels, the LG handshake, DLNA failures, web cast on and off. */
@RunWith(RobolectricTestRunner::class)
class CastRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = SmartTvCastManager(app)
    private val http = OkHttpClient()
    private val movie = CastVideoItem(id = "m1", title = "Película", directMp4Url = "http://127.0.0.1:9/v.mp4")

    @Before
    fun onLoopbackWifi() = setWifi(app, "127.0.0.1")

    @After
    fun stopServer() = manager.stopLocalHttpServer()

    /**
     * Returns the status and the whole body as text, with an optional Range header. use closes the
     * response after reading.
     */
    private fun get(url: String, range: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(url).apply { if (range != null) header("Range", range) }.build()
        return http.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    @Test
    fun deviceLabelsFollowTheFirstEndpointInOrder() {
        fun label(tv: SmartTvDevice.() -> SmartTvDevice) = SmartTvDevice(id = "tv", name = "TV", manufacturer = "Sony", hostIp = "10.0.0.5").tv().subtitle()
        // Precedence traced case by case. Google Cast beats Roku, Roku beats LG, Samsung beats
        // DLNA and LG beats DIAL. DIAL plus DLNA reads "Wi-Fi / DLNA". An empty manufacturer
        // becomes "Smart TV", and no endpoint at all gives the plain "Smart TV (ip)".
        assertEquals("Chromecast / Android TV / Google TV", label { copy(isGoogleCast = true, rokuBaseUrl = "http://10.0.0.5:8060/") })
        assertEquals("Roku TV (10.0.0.5)", label { copy(rokuBaseUrl = "http://10.0.0.5:8060/", lgWebOsIp = "10.0.0.5") })
        assertEquals("Samsung Smart TV (10.0.0.5)", label { copy(samsungWsIp = "10.0.0.5", avTransportControlUrl = "http://x/") })
        assertEquals("LG webOS Smart TV (10.0.0.5)", label { copy(lgWebOsIp = "10.0.0.5", dialAppUrl = "http://x/") })
        assertEquals("Sony • Wi-Fi / DLNA (10.0.0.5)", label { copy(dialAppUrl = "http://x/", avTransportControlUrl = "http://x/") })
        assertEquals("Smart TV • DLNA (10.0.0.5)", label { copy(manufacturer = "", avTransportControlUrl = "http://x/") })
        assertEquals("Sony • Wi-Fi (10.0.0.5)", label { copy(dialAppUrl = "http://x/") })
        assertEquals("Smart TV (10.0.0.5)", label { this })
    }

    /** Drives the LG listener as OkHttp would, recording what it sends and how it closes. */
    private inner class LgExchange(savedKey: String?) : WebSocket {
        val sent = mutableListOf<String>()
        var closedWith: String? = null
        val key = AtomicReference(savedKey)
        val err = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)
        val success = AtomicBoolean(false)
        /**
         * The listener writes into key, err, latch and success. Those are the fields the tests
         * read back to see what the exchange decided.
         */
        val listener = LgWebOsSocketListener(manager, key, AtomicBoolean(false), "127.0.0.1", err, latch, success)

        /**
         * Fakes the 101 switching-protocols answer that opening a websocket yields, which makes
         * the listener send its register message.
         */
        fun open() = listener.onOpen(this, Response.Builder().request(request()).protocol(Protocol.HTTP_1_1).code(101).message("").build())
        fun tv(json: String) = listener.onMessage(this, json)
        fun sentJson(i: Int) = JsonParser.parseString(sent[i]).asJsonObject

        override fun request() = Request.Builder().url("http://127.0.0.1/").build()
        override fun queueSize() = 0L
        /**
         * Each text frame the listener sends is kept in order, so sentJson(i) reads the i-th one.
         */
        override fun send(text: String) = sent.add(text)
        override fun send(bytes: ByteString) = false
        /**
         * Records the close reason, which the tests use to tell done, reg_error and nowifi apart.
         */
        override fun close(code: Int, reason: String?) = true.also { closedWith = reason }
        override fun cancel() {}
    }

    @Test
    fun lgPromptThenRegisteredSavesTheKeyAndOpensThePhonePage() {
        val lg = LgExchange(savedKey = null)
        lg.open()
        assertEquals("reg_0", lg.sentJson(0)["id"].asString)
        // With no saved key, the register message carries no client-key, which asks the TV for a
        // fresh pairing.
        assertFalse(lg.sentJson(0)["payload"].asJsonObject.has("client-key"))

        lg.tv("""{"type":"response","id":"reg_0","payload":{}}""")
        // A response without pairingType sets no message. Only PROMPT makes the listener tell the
        // user to look at the TV.
        assertNull(manager.state.value.message)
        lg.tv("""{"type":"response","id":"reg_0","payload":{"pairingType":"PROMPT"}}""")
        assertTrue(manager.state.value.message!!.startsWith("Mira la pantalla de tu TV LG"))

        lg.tv("""{"type":"registered","id":"reg_0","payload":{"client-key":"k1"}}""")
        // The key from registered is stored under the TV's IP, and an open request follows at
        // once.
        assertEquals("k1", manager.prefs.getString("lg_key_127.0.0.1", null))
        val open = lg.sentJson(1)
        assertEquals("ssap://system.launcher/open", open["uri"].asString)
        // The page the TV is told to open is the local server on the Wi-Fi address, with the port
        // that ensureLocalHttpServer returns.
        assertEquals("http://127.0.0.1:${manager.ensureLocalHttpServer()}", open["payload"].asJsonObject["target"].asString)
        // The latch stays up after registering, because success is decided only by the open_web
        // answer.
        assertEquals(1L, lg.latch.count)

        // returnValue true on open_web sets success, releases the latch and closes the socket with
        // "done".
        lg.tv("""{"type":"response","id":"open_web","payload":{"returnValue":true}}""")
        assertTrue(lg.success.get())
        assertEquals(0L, lg.latch.count)
        assertEquals("done", lg.closedWith)
    }

    @Test
    fun lgRejectedKeyIsDroppedAndRetriedOnceThenFails() {
        manager.prefs.edit().putString("lg_key_127.0.0.1", "old").apply()
        val lg = LgExchange(savedKey = "old")
        lg.open()
        // A saved key is sent as client-key in the first register.
        assertEquals("old", lg.sentJson(0)["payload"].asJsonObject["client-key"].asString)

        // The first 401 deletes the stored key and re-registers without it, leaving the latch up
        // for the retry.
        lg.tv("""{"type":"error","id":"reg_0","error":"401"}""")
        assertNull(manager.prefs.getString("lg_key_127.0.0.1", null))
        assertFalse(lg.sentJson(1)["payload"].asJsonObject.has("client-key"))
        assertEquals(1L, lg.latch.count)

        // A second 401 ends the exchange, giving one retry in all. It sets the error, closes with
        // reg_error and releases the latch.
        lg.tv("""{"type":"error","id":"reg_0","error":"401"}""")
        assertTrue(lg.err.get()!!.startsWith("Tu TV LG rechazó la conexión"))
        assertEquals("reg_error", lg.closedWith)
        assertEquals(0L, lg.latch.count)
    }

    @Test
    fun lgRegisteredWithoutWifiOrWithAFailedOpenEndsInFailure() {
        setWifi(app, null)
        val noWifi = LgExchange(savedKey = null)
        // Without Wi-Fi, a registered message fails before any key is saved, even though the
        // socket was never opened.
        noWifi.tv("""{"type":"registered","payload":{"client-key":""}}""")
        assertNull(manager.prefs.getString("lg_key_127.0.0.1", null))
        assertEquals("Conecta el teléfono al Wi-Fi para reproducir en tu TV LG.", noWifi.err.get())
        assertEquals("nowifi", noWifi.closedWith)

        val refused = LgExchange(savedKey = "k")
        // An error answering open_web marks failure and releases the latch without setting
        // success.
        refused.tv("""{"type":"error","id":"open_web","error":"500"}""")
        assertFalse(refused.success.get())
        assertEquals("No se pudo abrir el reproductor en tu TV LG.", refused.err.get())
        assertEquals(0L, refused.latch.count)
    }

    @Test
    fun castingToAnLgTvPairsAndOpensThePageShowingTheItem() {
        val target = AtomicReference<String>()
        val tv = MockWebServer()
        tv.enqueue(
            MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    val msg = JsonParser.parseString(text).asJsonObject
                    if (msg["type"].asString == "register") {
                        webSocket.send("""{"type":"response","id":"reg_0","payload":{"pairingType":"PROMPT"}}""")
                        webSocket.send("""{"type":"registered","id":"reg_0","payload":{"client-key":"k9"}}""")
                    } else {
                        target.set(msg["payload"].asJsonObject["target"].asString)
                        webSocket.send("""{"type":"response","id":"open_web","payload":{"returnValue":true}}""")
                    }
                }

                // Answering the listener's close with code 1000 completes the close handshake on
                // the mock side.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(1000, null)
                }
            }),
        )
        tv.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Points the manager's LG socket at the mock instead of its usual port.
        manager.lgWebOsPort = tv.port
        val lgTv = SmartTvDevice(id = "tv_127.0.0.1", name = "LG", hostIp = "127.0.0.1", lgWebOsIp = "127.0.0.1")
        var started = false
        // The start position 40 must reach the page state served to the TV.
        manager.castVideo(lgTv, movie, 40) { started = true }

        idleUntil { started }
        assertEquals(lgTv, manager.state.value.connectedTv)
        assertEquals("k9", manager.prefs.getString("lg_key_127.0.0.1", null))
        // The target captured from the open request serves /state, whose JSON must carry the item
        // id m1 and start 40.
        val page = get("${target.get()}/state").second
        assertTrue(page, "\"id\":\"m1\"" in page && "\"start\":40" in page)
        tv.shutdown()
    }

    @Test
    fun aDlnaTvThatRefusesTheVideoIsNotConnected() {
        // A SOAP status of 500 from the test TV must produce the "no aceptó" message naming the
        // device, with no connected TV and no start callback.
        DlnaTestTv(soapStatus = 500).use { tv ->
            var started = false
            manager.castVideo(tv.device, movie, 0) { started = true }
            idleUntil { manager.state.value.message == "TV del dormitorio no aceptó el video." }
            assertNull(manager.state.value.connectedTv)
            assertFalse(started)
        }
    }

    @Test
    fun webCastWithoutWifiSaysSo() {
        setWifi(app, null)
        manager.toggleWebCast(movie)
        // Without a Wi-Fi address, web cast stays off and a message asks the user to connect.
        assertFalse(manager.state.value.isWebCastActive)
        assertEquals("Conecta el teléfono al Wi-Fi para proyectar en tu TV.", manager.state.value.message)
    }

    @Test
    fun webCastOffKeepsThePageForAConnectedTvUntilCastingStops() {
        manager.connectDevice(SmartTvDevice(id = "tv_1", name = "TV", hostIp = "127.0.0.1"))
        manager.toggleWebCast(movie)
        val url = manager.state.value.webCastUrl!!
        // Turning web cast off still leaves the page serving, because a TV is connected.
        manager.toggleWebCast(null)
        assertEquals(200, get("$url/state").first)

        manager.stopCasting()
        // stopCasting shuts the server down, and the test polls until a request to the page fails.
        idleUntil { runCatching { get(url) }.isFailure }
    }

    @Test
    fun aDownloadedFileIsServedToTheTvWithRanges() {
        // A 10-byte file makes the ranges easy to trace.
        val file = File.createTempFile("video", ".mp4").apply { writeText("0123456789") }
        manager.toggleWebCast(CastVideoItem(id = "d1", title = "Descarga", localVideoUri = "file://${file.path}"))
        val url = manager.state.value.webCastUrl!!
        // The page points its source at /media/d1, built from the item id.
        assertTrue(get("$url/state").second.contains("\"src\":\"/media/d1\""))
        // bytes=4- asks for offset 4 to the end, so the answer is 206 with the six bytes "456789".
        // Without a range, the answer is 200 with all ten bytes.
        assertEquals(206 to "456789", get("$url/media/d1", range = "bytes=4-"))
        assertEquals(200 to "0123456789", get("$url/media/d1"))
        file.delete()
    }
}
