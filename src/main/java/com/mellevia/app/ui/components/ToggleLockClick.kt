/*
 * Always passes true to onToggleLock instead of toggling, then hides the controls by setting
 * controlsVisible to false.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class ToggleLockClick(
    private val onToggleLock: (Boolean) -> Unit,
    private val controlsVisible: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onToggleLock(true)
        controlsVisible.value = false
    }
}
