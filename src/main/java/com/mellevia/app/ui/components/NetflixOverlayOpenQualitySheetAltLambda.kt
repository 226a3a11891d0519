/*
 * Has the same effect as the other quality-sheet opener: it sets showQualitySheet to true and
 * never back to false.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class NetflixOverlayOpenQualitySheetAltLambda(
    private val showQualitySheet: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showQualitySheet.value = true
    }
}
