/*
 * Draws the icon for the resolution control and picks its tint from
 * playerState.selectedResolutionId each time it composes.
 */
package com.mellevia.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mellevia.app.playback.MoviePlayerState
import com.mellevia.app.ui.theme.TitoCyan

private class NetflixOverlayResolutionIconLambda(
    private val playerState: MoviePlayerState,
) {
    // Highlighted whenever a resolution other than "auto" is selected
    @Composable
    operator fun invoke() {
        // The comparison is exact and case-sensitive, so an id such as "Auto" or "AUTO" would also
        // get the TitoCyan tint.
        Icon(
            imageVector = Icons.Default.HighQuality,
            contentDescription = "Resolución de pantalla",
            tint = if (playerState.selectedResolutionId != "auto") TitoCyan else Color.White,
        )
    }
}
