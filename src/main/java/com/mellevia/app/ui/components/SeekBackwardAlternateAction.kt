/*
 * Passes -10,000 ms to the seek callback, then adds one to the interaction counter; Int arithmetic
 * wraps to negative past Int.MAX_VALUE.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class SeekBackwardAlternateAction(
    private val onSeekByDelta: (Long) -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onSeekByDelta(-10_000L)
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
