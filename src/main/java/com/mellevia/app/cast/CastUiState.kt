/*
 * What the cast sheet and the cast buttons show: the TVs found, whether a scan is running, the
 * connected TV, the web cast page and its URL, whether the TV is playing, and a status message.
 */
package com.mellevia.app.cast

data class CastUiState(
    val discoveredTvs: List<SmartTvDevice> = emptyList(),
    val isScanning: Boolean = false,
    val connectedTv: SmartTvDevice? = null,
    val isWebCastActive: Boolean = false,
    val webCastUrl: String? = null,
    val isRemotePlaying: Boolean = false,
    val message: String? = null,
) {
    /** Blank while no TV is connected. */
    val connectedDeviceName: String get() = connectedTv?.name.orEmpty()
}
