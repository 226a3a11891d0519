/*
 * Draws the play button's row contents: a 22dp play icon, a 6dp gap and a single-line bold label.
 * The label is chosen from the flags and movie passed in at construction.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellevia.app.data.model.MovieTitle

internal class PlayButtonContent(
    private val hasResumeProgress: Boolean,
    private val movie: MovieTitle,
    private val hasEpisodes: Boolean,
) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(6.dp))
        // Resume progress is checked first, so it wins over hasEpisodes when both are true. The
        // resume label embeds movie.lastWatchPositionMs as passed through formatMs. Any label too
        // long for one line is cut with an ellipsis.
        Text(
            text = if (hasResumeProgress) "Reanudar (en ${formatMs(movie.lastWatchPositionMs)})"
            else if (hasEpisodes) "Reproducir Episodio 1" else "Reproducir",
            fontSize = 15.sp, fontWeight = FontWeight.Bold,
            softWrap = false, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}
