/*
 * Describes a discovered television and the control endpoints it exposes. It also builds a
 * one-line label for a device list from whichever endpoint is present.
 */
package com.mellevia.app.cast

data class SmartTvDevice(
    val id: String,
    val name: String,
    val manufacturer: String = "",
    val hostIp: String = "",
    val dialAppUrl: String? = null,
    val avTransportControlUrl: String? = null,
    val rokuBaseUrl: String? = null,
    val samsungWsIp: String? = null,
    val lgWebOsIp: String? = null,
    val castRouteId: String? = null,
    val isGoogleCast: Boolean = false,
    val isPairedCodeTv: Boolean = false,
) {
    /**
     * Checks run in a fixed order and the first match wins, so a Google Cast device that also has
     * a Roku URL is labeled Chromecast. The manufacturer appears only for DIAL or DLNA devices.
     */
    fun subtitle(): String =
        when {
            isGoogleCast -> "Chromecast / Android TV / Google TV"
            rokuBaseUrl != null -> "Roku TV ($hostIp)"
            samsungWsIp != null -> "Samsung Smart TV ($hostIp)"
            lgWebOsIp != null -> "LG webOS Smart TV ($hostIp)"
            else -> {
                val mfg = manufacturer.ifBlank { "Smart TV" }
                when {
                    dialAppUrl != null && avTransportControlUrl != null -> "$mfg • Wi-Fi / DLNA ($hostIp)"
                    avTransportControlUrl != null -> "$mfg • DLNA ($hostIp)"
                    dialAppUrl != null -> "$mfg • Wi-Fi ($hostIp)"
                    else -> "Smart TV ($hostIp)"
                }
            }
        }
}
