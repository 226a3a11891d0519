/*
 * Draws the download button's row contents in one of three states: a download in progress, already
 * downloaded, or available to download. Each state pairs a leading spinner or icon with an 8dp gap
 * and a single-line semibold 13.5sp label that is cut with an ellipsis when too long.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DownloadDone
import androidx.compose.material.icons.filled.DownloadForOffline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoGreen

internal class DownloadButtonContent(
    private val downloadProgress: Float?,
    private val isDownloaded: Boolean,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Branches are tested in order, so a non-null progress wins even when isDownloaded is also
        // true.
        when {
            // A null downloadProgress skips this branch, while any non-null value, including 0f,
            // shows the spinner state.
            downloadProgress != null -> {
                // No progress value is passed, so the spinner is indeterminate and only the label
                // reflects the fraction.
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = TitoCyan, strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(8.dp))
                // The fraction is scaled to a percentage and truncated toward zero, so 0.456 shows
                // 45% and 1.0 shows 100%. Values outside 0..1 are not clamped.
                Text(
                    "Descargando ${(downloadProgress * 100).toInt()}%",
                    fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
                    softWrap = false, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            // Reached only when downloadProgress is null, and the icon is tinted TitoGreen.
            isDownloaded -> {
                Icon(Icons.Default.DownloadDone, null, modifier = Modifier.size(20.dp), tint = TitoGreen)
                Spacer(Modifier.width(8.dp))
                Text(
                    "Descargada (toca para eliminar)",
                    fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
                    softWrap = false, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            else -> {
                Icon(Icons.Default.DownloadForOffline, null, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
                Text(
                    "Descargar sin conexión",
                    fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
                    softWrap = false, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
