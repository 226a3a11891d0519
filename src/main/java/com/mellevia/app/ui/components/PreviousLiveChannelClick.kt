/*
 * Runs the previous-live-channel callback, then increments interactionTick, so each click also
 * counts as user activity.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

private class PreviousLiveChannelClick(
    private val onPreviousLiveChannel: () -> Unit,
    private val interactionTick: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        onPreviousLiveChannel()
        interactionTick.intValue++
    }
}
