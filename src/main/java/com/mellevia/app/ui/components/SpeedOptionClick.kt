/*
 * Applies the speed captured at construction, for example 1.5f, through onChangeSpeed, then
 * closes the speed sheet.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class SpeedOptionClick(
    private val onChangeSpeed: (Float) -> Unit,
    private val speed: Float,
    private val showSpeedSheet: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onChangeSpeed(speed)
        showSpeedSheet.value = false
    }
}
