/*
 * Handles the orientation button. In landscape it forces portrait and leaves fullscreen; otherwise
 * it clears the forced portrait and enters fullscreen. Either way it then increments the
 * interaction counter.
 */
package com.mellevia.app.ui.components

import android.content.res.Configuration
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.mellevia.app.playback.MoviePlayerState

private class NetflixOverlayOrientationToggleLambda(
    private val configuration: Configuration,
    private val playerState: MoviePlayerState,
    private val onToggleFullscreen: () -> Unit,
    private val manualForcePortrait: MutableState<Boolean>,
    private val interactionTick: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manualForcePortrait.value = true
            // The isFullscreen guards turn the flip-style onToggleFullscreen into a plain set. For
            // example, a tap in landscape while not fullscreen makes no call at all.
            if (playerState.isFullscreen) {
                onToggleFullscreen()
            }
        } else {
            manualForcePortrait.value = false
            if (!playerState.isFullscreen) {
                onToggleFullscreen()
            }
        }
        interactionTick.intValue = interactionTick.intValue + 1
    }
}
