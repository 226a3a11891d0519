/*
 * Seeks forward by 10,000 ms through the callback, then bumps the interaction counter; if the
 * callback throws, the bump is skipped.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

internal class SeekForwardAlternateAction(
    private val onSeekByDelta: (Long) -> Unit,
    private val interactionTickState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onSeekByDelta(10_000L)
        interactionTickState.intValue = interactionTickState.intValue + 1
    }
}
