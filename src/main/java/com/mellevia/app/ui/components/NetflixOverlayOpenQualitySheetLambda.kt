/*
 * Sets showQualitySheet to true and never resets it, so repeated calls change nothing.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class NetflixOverlayOpenQualitySheetLambda(
    private val showQualitySheet: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showQualitySheet.value = true
    }
}
