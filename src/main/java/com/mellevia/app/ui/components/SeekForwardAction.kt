/*
 * Function object for the forward-seek control: asks the callback to seek 10,000 ms ahead, then
 * adds one to the shared interaction counter.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class SeekForwardAction(
    private val onSeekByDelta: (Long) -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onSeekByDelta(10_000L)
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
