/*
 * Has the same effect as the other tracks-sheet opener: it sets showTracksSheet to true and never
 * back to false.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class NetflixOverlayOpenTracksSheetAltLambda(
    private val showTracksSheet: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showTracksSheet.value = true
    }
}
