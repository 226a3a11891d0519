/*
 * Publishes whether the device is online, from the system's default-network callbacks: the value
 * starts from the active network and follows every change the system reports.
 */
package com.mellevia.app.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps online state in a StateFlow that is set once at construction and then overwritten by a
 * default-network callback registered in init; callers only see the read-only isOnline view.
 */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    /**
     * This relies on connectivity being declared above it, because property initializers run in
     * order. Without a ConnectivityManager the value starts false and never changes.
     */
    private val _isOnline = MutableStateFlow(hasInternet(connectivity?.activeNetwork))
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    init {
        connectivity?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _isOnline.value = true
            }

            // This can turn an available network back to offline when it lacks the internet
            // capability.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                _isOnline.value = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }

            override fun onLost(network: Network) {
                _isOnline.value = false
            }
        })
    }

    private fun hasInternet(network: Network?): Boolean {
        // A null network, a missing manager or no capability record all yield false.
        val caps = network?.let { connectivity?.getNetworkCapabilities(it) } ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
