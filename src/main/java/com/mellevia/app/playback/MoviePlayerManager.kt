/*
 * Owns the app's single media3 ExoPlayer and publishes what it does as MoviePlayerState. A title
 * plays its stream's video URL, merged with the separate audio URL when there is one, and falls
 * back through the stream's fallback pairs in order when a source fails; a live channel does the
 * same with its stream URL and then its fallback URLs. Only when every source has failed does the
 * state carry an error message. While a title plays its position is saved through onSaveProgress
 * every few seconds, on pause and before another title or channel replaces it; when a title ends
 * onNextEpisode is called, never for a live channel. Every public call is carried out on the main
 * thread, where the player lives, whichever thread it comes from.
 */
package com.mellevia.app.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MergingMediaSource
import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream
import com.mellevia.app.ui.components.formatMoviePlaybackError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Locale

class MoviePlayerManager(
    context: Context,
    private val onSaveProgress: (MovieTitle, Long, Long) -> Unit,
    private val onNextEpisode: () -> Unit,
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    private val mediaSourceFactory = DefaultMediaSourceFactory(
        DefaultDataSource.Factory(
            context.applicationContext,
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true),
        ),
    )

    /** The player the overlay's PlayerView shows; it runs on the main looper. */
    val player: ExoPlayer = ExoPlayer.Builder(context.applicationContext)
        .setLooper(Looper.getMainLooper())
        .setMediaSourceFactory(mediaSourceFactory)
        .build()

    private val _state = MutableStateFlow(MoviePlayerState())
    val state: StateFlow<MoviePlayerState> = _state.asStateFlow()

    // The (video, audio?) sources of what is loaded, in the order they are tried.
    private var sources: List<Pair<String, String?>> = emptyList()
    private var sourceIndex = 0
    private var ticks = 0

    private val ticker = object : Runnable {
        override fun run() {
            refreshPosition()
            ticks++
            if (ticks % SAVE_EVERY_TICKS == 0) saveProgress()
            mainHandler.postDelayed(this, TICK_MS)
        }
    }

    init {
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                _state.update { it.copy(isPlaying = isPlaying) }
                refreshPosition()
                mainHandler.removeCallbacks(ticker)
                if (isPlaying) mainHandler.postDelayed(ticker, TICK_MS) else saveProgress()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                _state.update { it.copy(isBuffering = playbackState == Player.STATE_BUFFERING) }
                refreshPosition()
                if (playbackState == Player.STATE_ENDED && !_state.value.isLiveChannel && _state.value.currentTitle != null) {
                    saveProgress()
                    onNextEpisode()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                if (sourceIndex + 1 < sources.size) {
                    sourceIndex++
                    prepareSource(if (_state.value.isLiveChannel) C.TIME_UNSET else player.currentPosition)
                } else {
                    _state.update {
                        it.copy(isBuffering = false, isPlaying = false, errorMessage = formatMoviePlaybackError(error))
                    }
                }
            }

            override fun onTracksChanged(tracks: Tracks) = publishTracks(tracks)
        })
    }

    fun playStream(item: MovieTitle, stream: PlayableStream, startPositionMs: Long) = onMain {
        val videoUrl = stream.localVideoUri?.ifBlank { null } ?: stream.directMp4Url
        val audioUrl = stream.localAudioUri?.ifBlank { null } ?: stream.directAudioUrl
        load(
            listOfNotNull(videoUrl?.let { it to audioUrl }) + stream.fallbackStreams,
            startPositionMs,
        ) {
            MoviePlayerState(
                currentTitle = item,
                currentStream = stream,
                showResumeBanner = startPositionMs > 0L,
                resumeFromMs = startPositionMs,
            )
        }
    }

    fun playLiveChannel(channel: LiveChannel) = onMain {
        load((listOf(channel.streamUrl) + channel.fallbackUrls).map { it to null }, C.TIME_UNSET) {
            MoviePlayerState(liveChannel = channel, isLiveChannel = true)
        }
    }

    /** Shows the title as loading while its stream is still being resolved. */
    fun setBufferingLoading(item: MovieTitle) = onMain {
        stopCurrent()
        _state.update { carryOver(it, MoviePlayerState(currentTitle = item, isBuffering = true)) }
    }

    fun closePlayer() = onMain {
        stopCurrent()
        player.setPlaybackSpeed(1.0f)
        _state.value = MoviePlayerState()
    }

    fun restartFromBeginning() = onMain {
        player.seekTo(0L)
        _state.update { it.copy(showResumeBanner = false) }
        refreshPosition()
    }

    fun dismissResumeBanner() {
        _state.update { it.copy(showResumeBanner = false) }
    }

    /** Takes a label of availableResolutionLabels, e.g. "720p"; "Auto" lets the player choose. */
    fun selectVideoResolution(choiceId: String) = onMain {
        val height = choiceId.removeSuffix("p").toIntOrNull()
        var override: TrackSelectionOverride? = null
        player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.forEach { group ->
            for (i in 0 until group.length) {
                if (override == null && group.getTrackFormat(i).height == height) {
                    override = TrackSelectionOverride(group.mediaTrackGroup, i)
                }
            }
        }
        val builder = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO)
        override?.let { builder.setOverrideForType(it) }
        player.trackSelectionParameters = builder.build()
        val label = if (override != null) "${height}p" else AUTO_RESOLUTION_LABEL
        _state.update { it.copy(selectedResolutionLabel = label, selectedResolutionId = label.lowercase()) }
    }

    fun selectAudioTrack(groupIndex: Int, trackIndex: Int) = onMain {
        overrideTrack(C.TRACK_TYPE_AUDIO, groupIndex, trackIndex)
    }

    /** (-1, -1) turns subtitles off. */
    fun selectSubtitleTrack(groupIndex: Int, trackIndex: Int) = onMain {
        if (groupIndex < 0) {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
        } else {
            overrideTrack(C.TRACK_TYPE_TEXT, groupIndex, trackIndex)
        }
    }

    fun persistNow() = onMain { saveProgress() }

    fun setFullscreen(fullscreen: Boolean) {
        _state.update { it.copy(isFullscreen = fullscreen) }
    }

    fun setLocked(locked: Boolean) {
        _state.update { it.copy(isLocked = locked) }
    }

    fun togglePlayPause() = onMain {
        player.playWhenReady = !player.playWhenReady
    }

    fun pause() = onMain { player.pause() }

    /** The fraction is clamped to 0..1 of the title's duration; unknown durations don't seek. */
    fun seekToFraction(fraction: Float) = onMain {
        val duration = knownDuration()
        if (duration > 0L) {
            player.seekTo((fraction.coerceIn(0f, 1f) * duration).toLong())
            refreshPosition()
        }
    }

    fun seekByDelta(deltaMs: Long) = onMain {
        val duration = knownDuration()
        val target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
        player.seekTo(if (duration > 0L) target.coerceAtMost(duration) else target)
        refreshPosition()
    }

    fun setPlaybackSpeed(speed: Float) = onMain {
        player.setPlaybackSpeed(speed)
        _state.update { it.copy(playbackSpeed = speed) }
    }

    private fun load(candidates: List<Pair<String, String?>>, startPositionMs: Long, newState: () -> MoviePlayerState) {
        stopCurrent()
        sources = candidates.filter { it.first.isNotBlank() }.distinct()
        sourceIndex = 0
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverrides().build()
        _state.update { carryOver(it, newState().copy(isBuffering = true)) }
        if (sources.isEmpty()) {
            _state.update {
                it.copy(isBuffering = false, errorMessage = formatMoviePlaybackError(
                    PlaybackException(null, null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND),
                ))
            }
        } else {
            prepareSource(startPositionMs)
        }
    }

    private fun prepareSource(startPositionMs: Long) {
        val (videoUrl, audioUrl) = sources[sourceIndex]
        val video = mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoUrl))
        val source = if (audioUrl.isNullOrBlank()) {
            video
        } else {
            MergingMediaSource(video, mediaSourceFactory.createMediaSource(MediaItem.fromUri(audioUrl)))
        }
        player.setMediaSource(source, startPositionMs)
        player.prepare()
        player.playWhenReady = true
    }

    // Saves the outgoing title's position, then empties the player.
    private fun stopCurrent() {
        saveProgress()
        mainHandler.removeCallbacks(ticker)
        sources = emptyList()
        player.stop()
        player.clearMediaItems()
    }

    // Fullscreen, lock and speed belong to the session, not to the title, so they survive a change
    // of title or channel.
    private fun carryOver(old: MoviePlayerState, new: MoviePlayerState) = new.copy(
        isFullscreen = old.isFullscreen,
        isLocked = old.isLocked,
        playbackSpeed = old.playbackSpeed,
    )

    private fun saveProgress() {
        val current = _state.value
        val title = current.currentTitle ?: return
        if (current.isLiveChannel || sources.isEmpty()) return
        val duration = knownDuration()
        if (duration > 0L) onSaveProgress(title, player.currentPosition.coerceAtMost(duration), duration)
    }

    private fun knownDuration(): Long = player.duration.takeIf { it != C.TIME_UNSET && it > 0L } ?: 0L

    private fun refreshPosition() {
        val duration = knownDuration()
        val position = player.currentPosition
        _state.update {
            it.copy(
                currentPositionMs = position,
                durationMs = duration,
                progress = if (duration > 0L) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f,
            )
        }
    }

    private fun publishTracks(tracks: Tracks) {
        val audio = mutableListOf<MediaTrackChoice>()
        val subtitles = mutableListOf<MediaTrackChoice>()
        val heights = sortedSetOf<Int>(reverseOrder())
        tracks.groups.forEachIndexed { groupIndex, group ->
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                when (group.type) {
                    C.TRACK_TYPE_AUDIO ->
                        audio += MediaTrackChoice(groupIndex, i, trackLabel(format, audio.size), group.isTrackSelected(i))
                    C.TRACK_TYPE_TEXT ->
                        subtitles += MediaTrackChoice(groupIndex, i, trackLabel(format, subtitles.size), group.isTrackSelected(i))
                    C.TRACK_TYPE_VIDEO -> if (format.height > 0) heights += format.height
                }
            }
        }
        _state.update {
            it.copy(
                audioTracks = audio,
                subtitleTracks = subtitles,
                availableResolutionLabels = listOf(AUTO_RESOLUTION_LABEL) + heights.map { h -> "${h}p" },
            )
        }
    }

    private fun trackLabel(format: Format, position: Int): String =
        format.label
            ?: format.language?.takeIf { it != C.LANGUAGE_UNDETERMINED }?.let { Locale.forLanguageTag(it).getDisplayLanguage(SPANISH) }
            ?: "Pista ${position + 1}"

    private fun overrideTrack(trackType: Int, groupIndex: Int, trackIndex: Int) {
        val group = player.currentTracks.groups.getOrNull(groupIndex) ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(trackType, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
            .build()
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private companion object {
        const val TICK_MS = 1_000L
        const val SAVE_EVERY_TICKS = 5
        val SPANISH: Locale = Locale.forLanguageTag("es")
    }
}
