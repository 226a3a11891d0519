/*
 * Calls the play/pause toggle callback, then raises the interaction counter by one; because the
 * counter is Compose snapshot state, readers in composition observe the change.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class TogglePlayPauseAlternateAction(
    private val onTogglePlayPause: () -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onTogglePlayPause()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
