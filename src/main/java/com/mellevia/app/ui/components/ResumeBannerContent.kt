/*
 * Renders one horizontal strip that shows where playback will resume, with a button to start over
 * and an icon to close the strip. It reads only resumeFromMs from the player state. Both actions
 * go back to the caller through the two callbacks, so the banner keeps no state of its own and the
 * caller decides what restarting or dismissing does.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.data.model.formatMsToTimestamp
import com.mellevia.app.playback.MoviePlayerState
import com.mellevia.app.ui.theme.titoCyan
import com.mellevia.app.ui.theme.titoPurple
import com.mellevia.app.ui.theme.netflixTextMuted

@Composable
internal fun ResumeBannerContent(
    playerState: MoviePlayerState,
    onRestartFromBeginning: () -> Unit,
    onDismissResumeBanner: () -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The history icon has no content description, so accessibility services skip it and the
        // text beside it carries the meaning.
        Icon(
            imageVector = Icons.Filled.History,
            contentDescription = null,
            tint = titoCyan,
            modifier = Modifier.size(17.dp)
        )
        // The label is rebuilt from resumeFromMs on every recomposition, and formatMsToTimestamp
        // turns the millisecond offset into the timestamp shown.
        Text(
            text = "Reanudando en ${formatMsToTimestamp(playerState.resumeFromMs)}",
            color = Color.White,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Medium
        )
        // The click modifier sits on the Surface itself with no added padding, so the tappable
        // area is only as large as the label.
        Surface(
            modifier = Modifier.clickable(onClick = onRestartFromBeginning),
            shape = RoundedCornerShape(12.dp),
            color = titoPurple
        ) {
            Text(
                text = "Desde el inicio",
                color = Color.White
            )
        }
        // Size is applied before clickable, so the close tap target stays at 16dp.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Cerrar",
            tint = netflixTextMuted,
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onDismissResumeBanner)
        )
    }
}
