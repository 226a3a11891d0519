/*
 * Checks that NetworkMonitor.isOnline follows ConnectivityManager callbacks. The active network is
 * first given the INTERNET capability, so the monitor starts online. The one registered callback
 * is then fed onLost, onAvailable and a capability change without INTERNET, and each step flips
 * the value.
 */
package com.mellevia.app.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun onlineStateFollowsTheSystemsDefaultNetworkCallbacks() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        val internet = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(cm).setNetworkCapabilities(network, internet)

        val monitor = NetworkMonitor(context)
        assertTrue(monitor.isOnline.value)
        val callbacks = shadowOf(cm).networkCallbacks
        // With exactly one callback registered, each forEach below drives the monitor once.
        assertEquals(1, callbacks.size)

        callbacks.forEach { it.onLost(network) }
        assertFalse(monitor.isOnline.value)
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(monitor.isOnline.value)
        // A capability set without INTERNET counts as offline even though the network was never
        // lost.
        callbacks.forEach { it.onCapabilitiesChanged(network, ShadowNetworkCapabilities.newInstance()) }
        assertFalse(monitor.isOnline.value)
    }
}
