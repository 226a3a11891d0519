/*
 * Sends a DLNA Stop when the TV has a control URL, and stops local HTTP unless the caller keeps
 * it.
 */
package com.mellevia.app.cast

internal fun SmartTvCastManager.stopCastingSteps(tv: SmartTvDevice?, keepLocalHttpForPhone: Boolean) {
    tv?.avTransportControlUrl?.let { sendDlnaSimpleAction(it, "Stop") }
    if (!keepLocalHttpForPhone) {
        stopLocalHttpServer()
    }
}
