/*
 * Runs SmartTvCastManager end to end under Robolectric against a fresh DlnaTestTv for each test.
 * The fake's SSDP address is injected into the manager, and results are read from manager.state
 * and from the SOAP calls the fake records. The tests cover discovery, DLNA casting with seek,
 * remote control, the web cast page, the Google Cast path when no device is found, and status
 * messages. After each test the manager's local server is stopped before the fake TV closes.
 */
package com.mellevia.app.cast

import android.app.Activity
import android.app.Application
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.framework.CastContext
import com.mellevia.app.auth.idleUntil
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager

/** The cast jobs, through the manager as MelleViaApplication builds it, against TVs on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SmartTvCastManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tv = DlnaTestTv()
    private val manager = SmartTvCastManager(app)
    private val http = OkHttpClient()
    private val movie = CastVideoItem(id = "m1", title = "Película", directMp4Url = "http://127.0.0.1:9/v.mp4?a=1&b=2", durationSeconds = 5400)

    @Before
    fun onLoopbackWifi() {
        setWifi(app, "127.0.0.1")
        // The manager's SSDP searches go to the fake's socket rather than out to the network.
        manager.ssdpAddress = tv.ssdpAddress
        manager.ssdpListenMs = 1_000
    }

    @After
    fun close() {
        manager.stopLocalHttpServer()
        tv.close()
    }

    /**
     * A blocking fetch that returns the body text. It throws when nothing is listening, and the
     * web cast test relies on that to show the server stopped.
     */
    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun scanListsTheTvsFoundBySsdpAndNsd() {
        manager.scanForSmartTvs()
        // isScanning is already true when the call returns, so discovery continues in the
        // background and the NSD callbacks below arrive during the scan.
        assertTrue(manager.state.value.isScanning)

        // A Cast service as NSD reports it; Robolectric's NsdManager holds the manager's listener.
        val nsd = Shadow.extract<ShadowNsdManager>(app.getSystemService(NsdManager::class.java))
        val found = NsdServiceInfo().apply { serviceName = "Chromecast-1"; serviceType = "_googlecast._tcp." }
        // single() also checks that the manager registered exactly one discovery listener for the
        // Cast service type.
        nsd.getDiscoveryListeners("_googlecast._tcp")!!.single().onServiceFound(found)
        nsd.getResolveListeners(found)!!.single().onServiceResolved(
            NsdServiceInfo().apply {
                serviceName = "Chromecast-1"
                host = InetAddress.getByName("127.0.0.2")
                setAttribute("fn", "Salón")
            },
        )

        // The expected list puts the Cast TV before the DLNA one. Its name comes from the fn
        // attribute, and subtitle() shows the kind and address of each TV.
        idleUntil { !manager.state.value.isScanning }
        assertEquals(
            listOf("Salón: Google Cast • Wi-Fi (127.0.0.2)", "TV del dormitorio: Philips • DLNA (127.0.0.1)"),
            manager.state.value.discoveredTvs.map { "${it.name}: ${it.subtitle()}" },
        )
    }

    @Test
    fun pickingATvSendsTheTitleByDlnaFromThePlayerPosition() {
        var started = false
        // The callback sets started only when it runs on the main looper thread, so idleUntil
        // below also checks which thread delivers the start.
        manager.castVideo(tv.device, movie, 125) { started = Thread.currentThread() == app.mainLooper.thread }

        val setUri = tv.nextSoap()
        // The stream URL is XML-escaped inside CurrentURI, so & becomes &amp;. The title sits in
        // the metadata escaped a second time, as &lt;dc:title&gt;.
        assertTrue(setUri, setUri.startsWith("SetAVTransportURI: ") && "<CurrentURI>http://127.0.0.1:9/v.mp4?a=1&amp;b=2</CurrentURI>" in setUri)
        assertTrue(setUri, "&lt;dc:title&gt;Película&lt;/dc:title&gt;" in setUri)
        assertTrue(tv.nextSoap().let { it.startsWith("Play: ") && "<Speed>1</Speed>" in it })
        // A player position of 125 seconds becomes the REL_TIME target 00:02:05, which is sent
        // after Play.
        assertTrue(tv.nextSoap().let { it.startsWith("Seek: ") && "<Unit>REL_TIME</Unit><Target>00:02:05</Target>" in it })
        idleUntil { started }
        assertEquals("TV del dormitorio", manager.state.value.connectedDeviceName)
        assertTrue(manager.state.value.isRemotePlaying)
    }

    @Test
    fun withNothingToCastTheTvIsOnlyConnected() {
        manager.connectDevice(tv.device)
        assertEquals(tv.device, manager.state.value.connectedTv)
        assertEquals(0, tv.http.requestCount)
    }

    @Test
    fun remotePlayPauseAndStopReachTheConnectedTv() {
        manager.connectDevice(tv.device)
        manager.sendRemotePlayPause()
        // From a fresh connection, two toggles give Play and then Pause, so the toggle starts from
        // the not-playing state.
        manager.sendRemotePlayPause()
        manager.stopCasting()

        assertTrue(tv.nextSoap().startsWith("Play: "))
        assertTrue(tv.nextSoap().startsWith("Pause: "))
        assertTrue(tv.nextSoap().let { it.startsWith("Stop: ") && "<InstanceID>0</InstanceID>" in it })
        assertNull(manager.state.value.connectedTv)
    }

    @Test
    fun webCastServesThePageForTheCurrentItemAndFollowsNewStreams() {
        manager.toggleWebCast(movie)
        val url = manager.state.value.webCastUrl!!
        assertTrue(url, url.matches(Regex("http://127\\.0\\.0\\.1:\\d+")))
        assertTrue(manager.state.value.isWebCastActive)
        assertTrue(get(url).contains("fetch('/state')"))
        assertTrue(get("$url/state").contains("\"id\":\"m1\""))

        // While web cast is on, a new item changes what /state reports at the same URL.
        manager.syncWebCastVideoIfActive(movie.copy(id = "m2", directMp4Url = "http://127.0.0.1:9/b.mp4"))
        assertTrue(get("$url/state").contains("\"src\":\"http://127.0.0.1:9/b.mp4\""))

        manager.toggleWebCast(null)
        assertFalse(manager.state.value.isWebCastActive)
        // After web cast is toggled off, the same URL no longer answers.
        assertTrue(runCatching { get(url) }.isFailure)
    }

    @Test
    fun nativeGoogleCastKeepsTheItemAndFindsNoDevice() {
        manager.bindActivityCastContext(Robolectric.buildActivity(Activity::class.java).get())
        var started = false
        manager.prepareCurrentVideoForNativeCastSelection(movie, 30) { started = true }

        // bindActivityCastContext leaves a shared CastContext whose options carry this receiver
        // application id.
        assertEquals("CC1AD845", CastContext.getSharedInstance(app).castOptions.receiverApplicationId)
        assertEquals("No se encontró ningún dispositivo Google Cast en tu Wi-Fi.", manager.state.value.message)
        // When no device is found, the start callback never runs and no TV is recorded.
        assertFalse(started)
        assertNull(manager.state.value.connectedTv)
    }

    @Test
    fun statusMessageShowsAndClears() {
        manager.connectDevice(tv.device)
        assertEquals("Conectado a TV del dormitorio", manager.state.value.message)
        manager.clearStatusMessage()
        assertNull(manager.state.value.message)
    }
}
