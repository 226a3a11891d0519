/*
 * Listens for NSD discovery results, keeps only Cast services, resolves each one to an IP address,
 * and hands it to SmartTvCastManager as a LAN TV before rebuilding its list. Failures to start or
 * stop discovery, lost services and failed resolves are all ignored.
 */
package com.mellevia.app.cast

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/** Listener NSD: resuelve IPs y entrega TVs al manager vía callbacks. */
internal class NsdDiscoveryListener(
    private val nsd: NsdManager,
    private val castManager: SmartTvCastManager,
) : NsdManager.DiscoveryListener {

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}

    override fun onDiscoveryStarted(regType: String) {}

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        // Only service types containing "googlecast" are resolved. Every other type is dropped
        // before any resolve call.
        if (!serviceInfo.serviceType.contains("googlecast")) return
        // runCatching swallows any exception from starting the resolve, so one bad service never
        // ends discovery.
        runCatching {
            nsd.resolveService(serviceInfo, object : NsdManager.ResolveListener {
                override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {}
                override fun onServiceResolved(resolved: NsdServiceInfo) {
                    val host = resolved.host ?: return
                    val ip = host.hostAddress ?: return
                    // The name comes from the "fn" attribute, decoded as UTF-8, or falls back to
                    // the service name. The model falls back to "Google Cast" in the same way.
                    val friendlyName = resolved.attributes["fn"]?.let { String(it, Charsets.UTF_8) }
                        ?: resolved.serviceName
                    val model = resolved.attributes["md"]?.let { String(it, Charsets.UTF_8) } ?: "Google Cast"
                    // The TV is skipped if googleCastTvs already holds one with the same name,
                    // ignoring case, so one device is not listed twice.
                    if (castManager.googleCastTvs.values.any { it.name.equals(friendlyName, true) }) return
                    castManager.mergeLanTv(
                        SmartTvDevice(
                            id = "tv_$ip",
                            name = friendlyName,
                            manufacturer = model,
                            hostIp = ip,
                            dialAppUrl = "http://$ip:8008/apps/",
                        ),
                    )
                    castManager.rebuildDiscoveredTvList()
                }
            })
        }
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {}

    override fun onDiscoveryStopped(serviceType: String) {}
}
