/*
 * Callback that sets the shared showSeasonMenu state to true on each invocation.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

internal class OpenSeasonMenuAction(
    private val showSeasonMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSeasonMenu.value = true
    }
}
