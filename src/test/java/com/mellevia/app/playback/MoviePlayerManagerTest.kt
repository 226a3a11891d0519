/*
 * Drives a real MoviePlayerManager under Robolectric against a loopback MediaServer, checking that
 * each call moves both the Media3 player and the state flow the manager publishes. setUp builds a
 * fresh server, library and manager for every test, with progress saves going into a real
 * MovieLibraryManager and next-episode requests into a counter, so both callbacks can be observed.
 * Loading runs on the player's own threads, so tests never assert straight after playStream; they
 * poll with waitUntil or move the paused main looper on with advancePlayback first.
 */
package com.mellevia.app.playback

import android.app.Application
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.repository.MovieLibraryManager
import com.mellevia.app.ui.components.formatMoviePlaybackError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the Application context and the paused main looper that waitUntil and
 * advancePlayback drive.
 */
@RunWith(RobolectricTestRunner::class)
class MoviePlayerManagerTest {
    private lateinit var server: MediaServer
    private lateinit var manager: MoviePlayerManager
    private lateinit var library: MovieLibraryManager
    /**
     * JUnit builds a new instance per test, so this count starts at zero in every test.
     */
    private var nextEpisodeRequests = 0

    @Before
    fun setUp() {
        // A server per test keeps server.requests limited to the paths this test asked for.
        server = MediaServer()
        val app = ApplicationProvider.getApplicationContext<Application>()
        library = MovieLibraryManager(app)
        // Built the way MelleViaApplication builds it.
        manager = MoviePlayerManager(
            context = app,
            onSaveProgress = { item, pos, dur -> library.recordWatchProgress(item, pos, dur) },
            onNextEpisode = { nextEpisodeRequests++ },
        )
    }

    @After
    fun tearDown() {
        // The manager does not release its player here, so the test does, before the server goes
        // away.
        manager.player.release()
        server.close()
    }

    /**
     * Getters rather than stored values: every read takes the latest state and player, which
     * polling conditions rely on.
     */
    private val state get() = manager.state.value
    private val player get() = manager.player

    /**
     * Returns only once the player is READY, so callers can seek or advance time straight away.
     */
    private fun playMp4(startPositionMs: Long = 0L) {
        manager.playStream(testTitle(), testStream(server.url("video.mp4")), startPositionMs = startPositionMs)
        waitUntil { player.playbackState == Player.STATE_READY }
    }

    /**
     * The first URL becomes the channel's main stream and the rest its fallbacks in order; calling
     * it with no URLs throws from first().
     */
    private fun liveChannel(vararg urls: String) =
        LiveChannel("ch-1", "Canal de prueba", "Noticias", "", urls.first(), urls.drop(1))

    @Test
    fun playStreamStartsAtThePositionWithResumeBannerThatRestartAndDismissHide() {
        // The same stream object is reused below, so the state must hold it by equality.
        val stream = testStream(server.url("video.mp4"))
        manager.playStream(testTitle(), stream, startPositionMs = 6_000L)
        assertEquals("tt-demo", state.currentTitle?.id)
        assertEquals(stream, state.currentStream)
        assertEquals(server.url("video.mp4"), player.currentMediaItem?.localConfiguration?.uri.toString())
        waitUntil { player.playbackState == Player.STATE_READY }
        // A small window above 6 000 ms allows for playback having moved on a little by the time
        // READY is seen.
        assertTrue(player.currentPosition in 6_000L..6_500L)
        assertTrue(state.showResumeBanner)
        assertEquals(6_000L, state.resumeFromMs)

        manager.restartFromBeginning()
        assertTrue(player.currentPosition < 500L)
        assertFalse(state.showResumeBanner)

        manager.playStream(testTitle(), stream, startPositionMs = 7_000L)
        assertTrue(state.showResumeBanner)
        manager.dismissResumeBanner()
        assertFalse(state.showResumeBanner)
        // No looper time has passed since playStream, so dismissing leaves the player exactly at
        // the requested 7 000 ms.
        assertEquals(7_000L, player.currentPosition)
    }

    @Test
    fun controlsChangeStateAndPlayer() {
        manager.playStream(testTitle(), testStream(server.url("master.m3u8")), startPositionMs = 0L)
        // Three labels means "Auto" plus both HLS variants are known, which the resolution checks
        // below need.
        waitUntil { player.playbackState == Player.STATE_READY && state.availableResolutionLabels.size == 3 }
        // Gives the playing flag time to reach the state flow.
        advancePlayback(300)
        assertTrue(state.isPlaying)

        manager.togglePlayPause()
        advancePlayback(100)
        assertFalse(player.playWhenReady)
        assertFalse(state.isPlaying)
        manager.togglePlayPause()
        advancePlayback(100)
        assertTrue(state.isPlaying)

        val duration = player.duration
        // A 10 s jump is expected to stop at the end, with 1 ms of slack; going back 10 s from
        // there must clamp at 0, not go negative.
        manager.seekByDelta(10_000L)
        assertTrue(player.currentPosition >= duration - 1)
        manager.seekByDelta(-10_000L)
        assertEquals(0L, player.currentPosition)
        // Half the duration in the player and about 0.5 as progress, within 0.01.
        manager.seekToFraction(0.5f)
        assertEquals(duration / 2, player.currentPosition)
        assertEquals(0.5f, state.progress, 0.01f)
        // A fraction above 1 is expected to clamp to the end like the delta seek.
        manager.seekToFraction(3f)
        assertTrue(player.currentPosition >= duration - 1)

        manager.setPlaybackSpeed(1.5f)
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals(1.5f, state.playbackSpeed)
        manager.setLocked(true)
        manager.setFullscreen(true)
        assertTrue(state.isLocked && state.isFullscreen)

        // "Auto" first, then the variants from tallest to shortest.
        assertEquals(listOf("Auto", "180p", "90p"), state.availableResolutionLabels)
        manager.selectVideoResolution("180p")
        assertEquals("180p", state.selectedResolutionLabel)
        assertEquals("180p", state.selectedResolutionId)
        // Picking a label leaves exactly one override, pointing at the track whose height is 180.
        val override = player.trackSelectionParameters.overrides.values.single()
        assertEquals(180, override.mediaTrackGroup.getFormat(override.trackIndices.single()).height)
        // "Auto" maps to the id "auto" and removes every override so the player chooses again.
        manager.selectVideoResolution("Auto")
        assertEquals("auto", state.selectedResolutionId)
        assertTrue(player.trackSelectionParameters.overrides.isEmpty())
    }

    @Test
    fun progressReachesTheLibraryWhilePlayingAndOnPersistNow() {
        playMp4()
        // Nothing is saved merely by reaching READY.
        assertTrue(library.continueWatching.value.isEmpty())
        advancePlayback(5_500)
        val whilePlaying = library.continueWatching.value.single()
        assertEquals("tt-demo", whilePlaying.id)
        // After 5.5 s of playback a save has happened while playing; the range tolerates when in
        // that time it ran.
        assertTrue(whilePlaying.lastWatchPositionMs in 4_000L..6_000L)
        assertEquals(player.duration, whilePlaying.lastWatchDurationMs)

        manager.seekToFraction(0.75f)
        // Saves at once, without moving time on, so the library holds exactly three quarters of
        // the duration.
        manager.persistNow()
        assertEquals(player.duration * 3 / 4, library.getWatchPosition("tt-demo"))
        assertEquals(player.duration, library.getWatchDuration("tt-demo"))
    }

    @Test
    fun endOfTitleAsksForTheNextEpisodeOnceButLiveChannelNever() {
        // Starting 10 s into the 12 s file, 4 s of playback is enough to reach ENDED.
        playMp4(startPositionMs = 10_000L)
        advancePlayback(4_000)
        assertEquals(Player.STATE_ENDED, player.playbackState)
        advancePlayback(2_000)
        // Two more seconds spent in ENDED still give one request, not one per check.
        assertEquals(1, nextEpisodeRequests)

        manager.playLiveChannel(liveChannel(server.url("master.m3u8")))
        waitUntil { player.playbackState == Player.STATE_READY }
        advancePlayback(3_000)
        assertEquals(Player.STATE_ENDED, player.playbackState)
        // A live channel that ends leaves the count at 1: no next-episode request for it.
        assertEquals(1, nextEpisodeRequests)
    }

    @Test
    fun liveChannelFallsBackToTheNextUrlAndShowsErrorWhenAllFail() {
        // The dead first URL fails, so the manager must move on to the server's playlist and clear
        // any error.
        manager.playLiveChannel(liveChannel(deadUrl("live.m3u8"), server.url("master.m3u8")))
        assertTrue(state.isLiveChannel)
        waitUntil { player.playbackState == Player.STATE_READY }
        assertEquals(server.url("master.m3u8"), player.currentMediaItem?.localConfiguration?.uri.toString())
        assertNull(state.errorMessage)
        assertEquals("ch-1", state.liveChannel?.id)

        manager.playLiveChannel(liveChannel(deadUrl("a.m3u8"), deadUrl("b.m3u8")))
        // Larger steps hurry the player's retry delays until both dead URLs have failed.
        waitUntil(stepMs = 200) { state.errorMessage != null }
        assertEquals("Rede ou permissão", state.errorMessage)
        assertFalse(state.isBuffering)
    }

    @Test
    fun streamThatCannotBeOpenedPutsErrorInState() {
        // A port with no listener yields the network label, and the player is left IDLE rather
        // than buffering.
        manager.playStream(testTitle(), testStream(deadUrl("movie.mp4")), startPositionMs = 0L)
        waitUntil(stepMs = 200) { state.errorMessage != null }
        assertEquals("Rede ou permissão", state.errorMessage)
        assertFalse(state.isPlaying || state.isBuffering)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun sourcesAreTriedInOrderSeparateAudioIsMergedAndTrackChoicesReachThePlayer() {
        // Each fallback pairs a video URL with an optional separate audio URL; both "gone" paths
        // are absent and get 404.
        val fallbacks = listOf(server.url("gone-1.mp4") to null, server.url("video.mp4") to server.url("audio.m4a"))
        manager.playStream(testTitle(), testStream(server.url("gone-0.mp4"), fallbacks = fallbacks), 0L)
        waitUntil { player.playbackState == Player.STATE_READY }
        // The primary is tried before the first fallback, in that order.
        assertEquals(listOf("gone-0.mp4", "gone-1.mp4"), server.requests.distinct().take(2))
        val types = player.currentTracks.groups.map { it.type }
        // video.mp4 has no audio, so an audio group can only come from merging audio.m4a.
        assertTrue(C.TRACK_TYPE_VIDEO in types && C.TRACK_TYPE_AUDIO in types)
        val audio = state.audioTracks.single()
        assertEquals("Pista 1", audio.label)
        // audio.id indexes currentTracks.groups, as the next assert shows, and audio.index the
        // track inside that group.
        manager.selectAudioTrack(audio.id, audio.index)
        val override = player.trackSelectionParameters.overrides.values.single()
        assertEquals(player.currentTracks.groups[audio.id].mediaTrackGroup, override.mediaTrackGroup)
        // Passing -1 for both turns subtitles off by disabling the whole text track type.
        manager.selectSubtitleTrack(-1, -1)
        assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)

        manager.playLiveChannel(liveChannel(server.url("a.m3u8"), server.url("b.m3u8"), server.url("c.m3u8")))
        waitUntil(stepMs = 200) { state.errorMessage != null }
        // Every playlist is requested once in turn before giving up; 404 responses give the HTTP
        // label, unlike the dead port.
        assertEquals(listOf("a.m3u8", "b.m3u8", "c.m3u8"), server.requests.filter { it.endsWith("m3u8") }.distinct())
        assertEquals("HTTP inválido", state.errorMessage)
    }

    @Test
    fun errorLabelsLookAtTheCauseBeforeTheCode() {
        class DecoderQueryFailure : Exception()
        val code = PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
        // The cause's type picks the decoder label even though the code is an HTTP one.
        assertEquals("Decoder / capacidade do stream", formatMoviePlaybackError(PlaybackException(null, DecoderQueryFailure(), code)))
        assertEquals("Timeout", formatMoviePlaybackError(PlaybackException(null, null, PlaybackException.ERROR_CODE_TIMEOUT)))
        val drm = PlaybackException(null, null, PlaybackException.ERROR_CODE_DRM_UNSPECIFIED)
        // A DRM code with no label of its own falls back to the generic one.
        assertEquals("Falha reproduzindo", formatMoviePlaybackError(drm))
    }

    @Test
    fun closePlayerFromAnotherThreadRunsOnMainAndResetsState() {
        playMp4(startPositionMs = 2_000L)
        manager.setFullscreen(true)
        // Closing from a worker thread must be moved to main, hence the wait after join before
        // checking state.
        val worker = Thread { manager.closePlayer() }
        worker.start()
        worker.join()
        // The whole state, fullscreen included, must equal a freshly built MoviePlayerState.
        waitUntil { state == MoviePlayerState() }
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(0, player.mediaItemCount)
    }
}
