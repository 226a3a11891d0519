/*
 * Flips the controls' visibility on each tap and increments the shared interaction counter, the
 * same as the other tap-toggle handler. The tap offset is never read.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class NetflixOverlayTapToggleLambdaAlt(
    private val controlsVisible: MutableState<Boolean>,
    private val interactionTick: MutableIntState,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        controlsVisible.value = !controlsVisible.value
        interactionTick.intValue = interactionTick.intValue + 1
    }
}
