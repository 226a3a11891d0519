/*
 * A callable that flips the shared showServerSettings flag between true and false each time it
 * runs.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

private class ToggleServerSettings(
    private val showServerSettings: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showServerSettings.value = !showServerSettings.value
    }
}
