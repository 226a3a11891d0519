/*
 * Forwards track's group index (id) and track index to onSelectSubtitleTrack, then hides the tracks
 * sheet. SubtitleOffClick uses the same callback with two nulls.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState
import com.mellevia.app.playback.MediaTrackChoice

private class SubtitleTrackClick(
    private val onSelectSubtitleTrack: (Int?, Int?) -> Unit,
    private val track: MediaTrackChoice,
    private val showTracksSheet: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onSelectSubtitleTrack(track.id, track.index)
        showTracksSheet.value = false
    }
}
