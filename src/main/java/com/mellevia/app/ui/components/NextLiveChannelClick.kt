/*
 * Runs the next-live-channel callback, then increments interactionTick, so each channel step also
 * counts as an interaction.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

private class NextLiveChannelClick(
    private val onNextLiveChannel: () -> Unit,
    private val interactionTick: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        onNextLiveChannel()
        interactionTick.intValue++
    }
}
