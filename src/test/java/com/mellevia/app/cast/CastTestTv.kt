/*
 * Test doubles for cast discovery and control. setWifi replaces the Wi-Fi connection info through
 * Robolectric's WifiManager shadow. DlnaTestTv runs a mock HTTP server and, on a daemon thread, a
 * UDP socket that answers AVTransport searches with a LOCATION pointing at that server. A test
 * points the code under test at ssdpAddress, passes it device, and then reads the SOAP calls in
 * arrival order with nextSoap. close must run to release both sockets.
 */
package com.mellevia.app.cast

import android.content.Context
import android.net.wifi.WifiManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/** Puts the phone on a Wi-Fi whose address is 127.0.0.1, or takes it off Wi-Fi. */
fun setWifi(context: Context, ip: String?) {
    val info = ShadowWifiInfo.newInstance()
    // With a null ip no address is set on the fresh WifiInfo, and the connection info is replaced
    // in both cases.
    if (ip != null) shadowOf(info).setInetAddress(InetAddress.getByName(ip))
    shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
}

/**
 * A DLNA renderer on 127.0.0.1: answers SSDP searches for AVTransport with the address of its
 * description, and its control URL with soapStatus.
 */
class DlnaTestTv(var soapStatus: Int = 200) : AutoCloseable {
    val http = MockWebServer()
    /**
     * Port 0 lets the OS choose a free port. ssdpAddress reads that port back, so tests must use
     * the getter rather than a fixed number.
     */
    private val ssdp = DatagramSocket(InetSocketAddress("127.0.0.1", 0))
    val ssdpAddress: InetSocketAddress get() = InetSocketAddress("127.0.0.1", ssdp.localPort)

    init {
        http.dispatcher = object : Dispatcher() {
            // Only the description path gets the device XML. Every other path, including the
            // control URL, gets an empty envelope with soapStatus, which is read on each request
            // and can change between calls.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/desc.xml" -> MockResponse().setBody(
                    "<root><device><friendlyName>TV del dormitorio</friendlyName><manufacturer>Philips</manufacturer>" +
                        "<serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>" +
                        "<controlURL>/ctl</controlURL></service></serviceList></device></root>",
                )
                else -> MockResponse().setResponseCode(soapStatus).setBody("<s:Envelope/>")
            }
        }
        http.start(InetAddress.getByName("127.0.0.1"), 0)
        Thread {
            val buffer = ByteArray(2048)
            while (!ssdp.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                // receive throws once close() shuts the socket, and getOrNull turns that into
                // null, which ends the loop. A successful receive yields Unit, which is not null.
                runCatching { ssdp.receive(packet) }.getOrNull() ?: break
                // The match is a plain substring test, so the ST header's case and spacing must
                // appear exactly as written.
                if (!String(buffer, 0, packet.length).contains("ST: urn:schemas-upnp-org:service:AVTransport:1")) continue
                val reply = "HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:service:AVTransport:1\r\nLOCATION: ${http.url("/desc.xml")}\r\n\r\n".toByteArray()
                ssdp.send(DatagramPacket(reply, reply.size, packet.socketAddress))
            }
        }.apply { isDaemon = true }.start()
    }

    val device get() = SmartTvDevice(id = "tv_127.0.0.1", name = "TV del dormitorio", hostIp = "127.0.0.1", avTransportControlUrl = http.url("/ctl").toString())

    /** The next SOAP request received, as "Action: body"; description fetches are skipped. */
    fun nextSoap(): String {
        while (true) {
            // Each call waits up to five seconds per request. If nothing arrives, error fails the
            // test with an IllegalStateException.
            val request = http.takeRequest(5, TimeUnit.SECONDS) ?: error("no SOAP request")
            if (request.path == "/desc.xml") continue
            // For a header that ends in #Play followed by a closing quote, substringAfter leaves
            // Play plus the quote, trim removes the quote, and the result is "Play: " plus the raw
            // body.
            return request.getHeader("SOAPACTION")!!.substringAfter('#').trim('"') + ": " + request.body.readUtf8()
        }
    }

    override fun close() {
        ssdp.close()
        http.shutdown()
    }
}
