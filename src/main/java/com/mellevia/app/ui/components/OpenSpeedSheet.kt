/*
 * Click handler that opens the speed sheet by setting showSpeedSheet to true.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class OpenSpeedSheet(private val showSpeedSheet: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        showSpeedSheet.value = true
    }
}
