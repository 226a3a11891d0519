/*
 * Sets showTracksSheet to true and never resets it, so repeated calls change nothing.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class NetflixOverlayOpenTracksSheetLambda(
    private val showTracksSheet: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showTracksSheet.value = true
    }
}
