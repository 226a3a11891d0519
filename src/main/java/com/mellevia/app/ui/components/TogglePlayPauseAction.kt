/*
 * Toggles playback through the supplied callback, then increments the shared interaction counter,
 * so the count rises only when the callback returns normally.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.internal.Lambda

internal class TogglePlayPauseAction(
    private val onTogglePlayPause: () -> Unit,
    private val interactionTickState: MutableIntState
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onTogglePlayPause()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
