/*
 * Invokes the next-live-channel callback, then writes the counter plus one back to the shared
 * state as a read followed by a separate write.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class NextLiveChannelAlternateAction(
    private val onNextLiveChannel: () -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onNextLiveChannel()
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
