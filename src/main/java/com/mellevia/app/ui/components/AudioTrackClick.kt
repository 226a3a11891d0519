/*
 * Selects the audio track described by track, passing its group index (id) and track index
 * unchanged to onSelectAudioTrack. It then hides the tracks sheet.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableState
import com.mellevia.app.playback.MediaTrackChoice

private class AudioTrackClick(
    private val onSelectAudioTrack: (Int?, Int?) -> Unit,
    private val track: MediaTrackChoice,
    private val showTracksSheet: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onSelectAudioTrack(track.id, track.index)
        showTracksSheet.value = false
    }
}
