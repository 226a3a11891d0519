/*
 * Flips between portrait and landscape based on the current Configuration. It records the
 * requested side in manualForcePortrait and calls onToggleFullscreen only when
 * playerState.isFullscreen disagrees with the target. Every call then bumps interactionTick.
 */
package com.mellevia.app.ui.components

import android.content.res.Configuration
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.mellevia.app.playback.MoviePlayerState

private class SyncOrientation(
    private val configuration: Configuration,
    private val playerState: MoviePlayerState,
    private val onToggleFullscreen: () -> Unit,
    private val manualForcePortrait: MutableState<Boolean?>,
    private val interactionTick: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        // Switches to the opposite orientation: landscape leaves fullscreen, portrait enters it.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manualForcePortrait.value = true
            // The guard stops a player that is already out of fullscreen from being toggled back
            // in.
            if (playerState.isFullscreen) onToggleFullscreen()
        } else {
            manualForcePortrait.value = false
            // This guard mirrors the landscape branch: in portrait while already fullscreen, it
            // sets the flag but skips the toggle.
            if (!playerState.isFullscreen) onToggleFullscreen()
        }
        interactionTick.intValue++
    }
}
