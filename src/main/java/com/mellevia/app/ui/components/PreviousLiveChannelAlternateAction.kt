/*
 * Runs the previous-live-channel callback and then increments the shared interaction counter, so
 * each press gives readers a new counter value.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class PreviousLiveChannelAlternateAction(
    private val onPreviousLiveChannel: () -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onPreviousLiveChannel()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
