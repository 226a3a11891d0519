/*
 * Composes NetflixCinemaPlayerOverlay as MainActivity's content, fed by a MoviePlayerManager's
 * state flow and with its callbacks wired to that manager, then clicks through it and checks
 * manager, player and activity. Each test builds its own manager with no-op progress and
 * next-episode callbacks before setting the content, and tearDown releases its player. Calls on
 * the manager go through runOnUiThread so they run on main like the overlay's own clicks. Streams
 * point at deadUrl, so no media loads and playback ends in the error path.
 */
package com.mellevia.app.playback

import android.content.pm.ActivityInfo
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.mellevia.app.MainActivity
import com.mellevia.app.ui.components.NetflixCinemaPlayerOverlay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The overlay drawn from the manager's state, its callbacks going to the manager. */
@RunWith(RobolectricTestRunner::class)
class PlayerOverlayTest {
    /**
     * Launches MainActivity, whose root content is replaced in setUp.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var manager: MoviePlayerManager

    @Before
    fun setUp() {
        manager = MoviePlayerManager(context = rule.activity.application, onSaveProgress = { _, _, _ -> }, onNextEpisode = {})
        // The overlay takes the place of the activity's root content, as when the root shows it.
        rule.runOnUiThread { rule.activity.setContent { overlay() } }
    }

    @Composable
    private fun overlay() {
        // collectAsState recomposes the overlay on every state change.
        val state by manager.state.collectAsState()
        NetflixCinemaPlayerOverlay(
            player = manager.player,
            playerState = state,
            isCasting = false,
            onClose = manager::closePlayer,
            onToggleFullscreen = { manager.setFullscreen(!manager.state.value.isFullscreen) },
            onTogglePlayPause = manager::togglePlayPause,
            onSeekToFraction = manager::seekToFraction,
            onSeekByDelta = manager::seekByDelta,
            onToggleLock = manager::setLocked,
            onChangeSpeed = manager::setPlaybackSpeed,
            onNextTitleOrEpisode = {},
            onCastClick = {},
            onEnterPipClick = {},
            onRestartFromBeginning = manager::restartFromBeginning,
            onDismissResumeBanner = manager::dismissResumeBanner,
        )
    }

    @After
    fun tearDown() = manager.player.release()

    @Test
    fun resumeBannerShowsOnlyPastFiveSecondsRestartHidesItAndErrorsAreShown() {
        val stream = testStream(deadUrl("movie.mp4"))
        rule.runOnUiThread { manager.playStream(testTitle(), stream, startPositionMs = 3_000L) }
        // A 3 000 ms start shows no resume banner.
        rule.onNodeWithText("Continuando desde 0:03").assertDoesNotExist()

        rule.runOnUiThread { manager.playStream(testTitle(), stream, startPositionMs = 65_000L) }
        // 65 000 ms is shown as 1:05.
        rule.onNodeWithText("Continuando desde 1:05").assertExists()
        rule.onNodeWithText("Ver desde el inicio").performClick()
        rule.onNodeWithText("Continuando desde 1:05").assertDoesNotExist()
        // The restart button goes through restartFromBeginning, putting the player back at 0.
        assertEquals(0L, manager.player.currentPosition)

        // Once the dead URL's retries are exhausted, the overlay shows the same label as the
        // state.
        waitUntil(stepMs = 200) { manager.state.value.errorMessage != null }
        rule.onNodeWithText("Rede ou permissão").assertExists()
    }

    @Test
    fun fullscreenChipTurnsTheWindowAndLockShowsTheUnlockPill() {
        rule.runOnUiThread { manager.playStream(testTitle(), testStream(deadUrl("movie.mp4")), startPositionMs = 0L) }
        rule.onNodeWithText("Pantalla").performClick()
        rule.waitForIdle()
        assertTrue(manager.state.value.isFullscreen)
        // Going fullscreen also turns the activity to sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, rule.activity.requestedOrientation)

        rule.onNodeWithText("Bloquear").performClick()
        assertTrue(manager.state.value.isLocked)
        // While locked, the unlock pill appears only after a tap on the screen.
        rule.onNodeWithText("Desbloquear pantalla").assertDoesNotExist()
        rule.onRoot().performClick()
        rule.onNodeWithText("Desbloquear pantalla").performClick()
        assertFalse(manager.state.value.isLocked)

        rule.runOnUiThread { manager.closePlayer() }
        rule.waitForIdle()
        // Closing the player hands orientation back to the system.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, rule.activity.requestedOrientation)
    }
}
