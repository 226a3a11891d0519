/*
 * Moves to the next live channel through the callback, then increments the shared interaction
 * counter held in the MutableIntState passed in.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class NextLiveChannelAction(
    private val onNextLiveChannel: () -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onNextLiveChannel()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
