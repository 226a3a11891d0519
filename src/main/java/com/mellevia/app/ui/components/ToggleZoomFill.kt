/*
 * Click handler that inverts zoomFill on each call, switching it between true and false.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class ToggleZoomFill(private val zoomFill: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        zoomFill.value = !zoomFill.value
    }
}
