/*
 * Always calls onToggleLock with false, whatever the current lock state, and then increments the
 * shared interaction counter.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableIntState

private class NetflixOverlayLockLambda(
    private val onToggleLock: (Boolean) -> Unit,
    private val interactionTick: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        onToggleLock(false)
        interactionTick.intValue = interactionTick.intValue + 1
    }
}
