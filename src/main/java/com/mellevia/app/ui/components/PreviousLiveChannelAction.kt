/*
 * Wraps the previous-live-channel callback as a no-argument function that raises the shared
 * interaction counter by one after the callback returns.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class PreviousLiveChannelAction(
    private val onPreviousLiveChannel: () -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onPreviousLiveChannel()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
