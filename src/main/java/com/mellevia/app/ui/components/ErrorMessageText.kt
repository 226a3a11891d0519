/*
 * Shows the player's current error text as a small white caption. It reads
 * playerState.errorMessage on every composition, so the caption always shows whatever that state
 * holds.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.playback.MoviePlayerState

private class ErrorMessageText(private val playerState: MoviePlayerState) {

    @Composable
    operator fun invoke() {
        // No background is drawn here, so the text's contrast depends on the caller's surface.
        Text(
            text = playerState.errorMessage.orEmpty(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}
