/*
 * Shows a banner while the device has no network: it says so, gives the number of downloaded
 * titles and leads to them when tapped. While online it draws nothing.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoPink
import com.mellevia.app.ui.util.tvFocusable

/**
 * Draws nothing while online, so callers can place it unconditionally and let isOnline decide.
 */
@Composable
fun OfflineBanner(isOnline: Boolean, downloadedCount: Int, onGoToDownloads: () -> Unit) {
    if (isOnline) return
    // Modifier order matters here: the outer 16/8 dp padding sits outside the focus and tap area
    // and the rounded surface, while the final 12 dp padding insets the content inside that
    // surface.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .tvFocusable(borderColor = TitoCyan, scale = 1.02f, cornerRadius = 10.dp, onClick = onGoToDownloads)
            .clip(RoundedCornerShape(10.dp))
            .background(NetflixSurface)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null description because the text beside it carries the message.
        Icon(Icons.Default.CloudOff, contentDescription = null, tint = TitoPink)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives this column all the leftover width, which pushes "Ver descargas" to the
        // row's end edge.
        Column(Modifier.weight(1f)) {
            Text("Sin conexión a internet", color = NetflixTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The count is printed as passed, so zero shows as "Descargas disponibles: 0".
            Text("Descargas disponibles: $downloadedCount", color = NetflixTextSecondary, fontSize = 12.sp)
        }
        // This label has no click of its own; the row's onClick handles any tap on the banner.
        Text("Ver descargas", color = TitoCyan, fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
    }
}
