/*
 * Click handler that opens the quality sheet by setting showQualitySheet to true.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class OpenQualitySheet(private val showQualitySheet: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        showQualitySheet.value = true
    }
}
