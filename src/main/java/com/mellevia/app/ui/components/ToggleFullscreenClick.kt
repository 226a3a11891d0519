/*
 * Sets manualForcePortrait to null before calling onToggleFullscreen, so no manual orientation
 * override remains after the toggle.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class ToggleFullscreenClick(
    private val onToggleFullscreen: () -> Unit,
    private val manualForcePortrait: MutableState<Boolean?>,
) : () -> Unit {
    override operator fun invoke() {
        manualForcePortrait.value = null
        onToggleFullscreen()
    }
}
