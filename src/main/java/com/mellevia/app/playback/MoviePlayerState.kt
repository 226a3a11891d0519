/*
 * What the player shows at one moment: the title, stream or live channel loaded, the transport
 * facts (playing, buffering, position, duration, speed), the overlay's own switches (fullscreen,
 * lock, resume banner), the last error and the track and resolution choices. The manager publishes
 * a new copy on every change; the overlay and the view model only read it.
 */
package com.mellevia.app.playback

import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream

/**
 * A null or blank errorMessage means no error. autoPlayNext starts on, so a finished title leads
 * to the next one.
 */
data class MoviePlayerState(
    val currentTitle: MovieTitle? = null,
    val currentStream: PlayableStream? = null,
    val liveChannel: LiveChannel? = null,
    val isLiveChannel: Boolean = false,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val isFullscreen: Boolean = false,
    val isLocked: Boolean = false,
    val currentPositionMs: Long = 0L,
    val durationMs: Long = 0L,
    val progress: Float = 0f,
    val playbackSpeed: Float = 1.0f,
    val showResumeBanner: Boolean = false,
    val resumeFromMs: Long = 0L,
    val errorMessage: String? = null,
    val audioTracks: List<MediaTrackChoice> = emptyList(),
    val subtitleTracks: List<MediaTrackChoice> = emptyList(),
    val availableResolutionLabels: List<String> = listOf(AUTO_RESOLUTION_LABEL),
    val selectedResolutionLabel: String = AUTO_RESOLUTION_LABEL,
    val selectedResolutionId: String = AUTO_RESOLUTION_ID,
    val autoPlayNext: Boolean = true,
)

const val AUTO_RESOLUTION_LABEL = "Auto"
const val AUTO_RESOLUTION_ID = "auto"
