/*
 * Toggles playback through the supplied callback, then increments the shared interaction counter,
 * so the count rises only when the callback returns normally.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class TogglePlayPauseAction(
    private val onTogglePlayPause: () -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onTogglePlayPause()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
