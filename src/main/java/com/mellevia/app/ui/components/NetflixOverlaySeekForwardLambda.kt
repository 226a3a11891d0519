/*
 * Handles a tap by seeking ten seconds forward through onSeekByDelta, marking the seek feedback as
 * right-side with the text "+10s", and incrementing the shared interaction counter. The tap offset
 * is never read, so the position within the handler's area does not matter.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class NetflixOverlaySeekForwardLambda(
    private val onSeekByDelta: (Long) -> Unit,
    private val seekFeedbackRight: MutableState<Boolean>,
    private val seekFeedbackText: MutableState<String>,
    private val interactionTick: MutableIntState,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onSeekByDelta(10_000)
        seekFeedbackRight.value = true
        seekFeedbackText.value = "+10s"
        interactionTick.intValue = interactionTick.intValue + 1
    }
}
