/*
 * Handles a tap by flipping the controls' visibility and incrementing the shared interaction
 * counter. The tap position is never read, so every tap toggles.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class NetflixOverlayTapToggleLambda(
    private val controlsVisible: MutableState<Boolean>,
    private val interactionTick: MutableIntState,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        controlsVisible.value = !controlsVisible.value
        interactionTick.intValue = interactionTick.intValue + 1
    }
}
