/*
 * Requests a 10,000 ms backward seek through the callback as a negative delta, then increments the
 * shared interaction counter once per invocation.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class SeekBackwardAction(
    private val onSeekByDelta: (Long) -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onSeekByDelta(-10_000L)
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
