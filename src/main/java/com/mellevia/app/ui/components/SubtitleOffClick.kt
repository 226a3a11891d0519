/*
 * Asks onSelectSubtitleTrack for no subtitle track by passing null for both the group and the
 * track index, then hides the tracks sheet.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState

private class SubtitleOffClick(
    private val onSelectSubtitleTrack: (Int?, Int?) -> Unit,
    private val showTracksSheet: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onSelectSubtitleTrack(null, null)
        showTracksSheet.value = false
    }
}
