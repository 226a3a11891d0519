/*
 * Renders a collapsible card in a lazy list for connecting Jellyfin and Plex servers. The header
 * row flips the caller's showServerSettings flag and summarizes serverConfig. While the flag is
 * true, MyNetflixServerFields is shown with the same text-field states and the view model. All
 * state belongs to the caller, so the card holds none of its own and always reflects the caller's
 * current values.
 */
package com.mellevia.app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.data.provider.PersonalServerConfig
import com.mellevia.app.ui.theme.netflixSurface
import com.mellevia.app.ui.theme.netflixTextPrimary
import com.mellevia.app.ui.theme.netflixTextSecondary
import com.mellevia.app.ui.theme.titoCyan
import com.mellevia.app.ui.theme.titoGreen
import com.mellevia.app.ui.theme.titoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

                @Composable
                internal fun LazyItemScope.ServerSettingsItem(
    showServerSettings: MutableState<Boolean>,
    serverConfig: State<PersonalServerConfig>,
    jfUrl: MutableState<String>,
    jfToken: MutableState<String>,
    jfUserId: MutableState<String>,
    pxUrl: MutableState<String>,
    pxToken: MutableState<String>,
    viewModel: MovieViewModel,
) {
        // Clip comes before background so the fill takes the rounded corners; the border reuses
        // the same 12dp shape so its outline matches the clip.
        Column(
modifier = Modifier
.fillMaxWidth()
.padding(horizontal = 16.dp, vertical = 8.dp)
.clip(RoundedCornerShape(12.dp))
.background(netflixSurface)
.border(1.dp, titoPurple.copy(alpha = 0.35f), RoundedCornerShape(12.dp))
) {
// Clickable is applied before padding so the whole row, including its 14dp inset, responds to
// taps.
Row(
modifier = Modifier
.fillMaxWidth()
.clickable { showServerSettings.value = !showServerSettings.value }
.padding(14.dp),
verticalAlignment = Alignment.CenterVertically
) {
Icon(
imageVector = Icons.Default.Dns,
contentDescription = null,
modifier = Modifier.size(22.dp),
tint = titoCyan
)
Spacer(Modifier.width(10.dp))
// The weight gives this column all remaining width, so one-line ellipsized text is cut short
// instead of pushing the chevron off the right edge.
Column(Modifier.weight(1f)) {
Text(
"Servidor Personal (Jellyfin / Plex)",
color = netflixTextPrimary,
fontSize = 14.sp,
fontWeight = FontWeight.Bold,
maxLines = 1,
overflow = TextOverflow.Ellipsis
)
// Branch order matters: with both flags true the combined message must match first, or it would
// read "Jellyfin conectado".
Text(
text = when {
serverConfig.value.hasJellyfin && serverConfig.value.hasPlex -> "Jellyfin y Plex conectados"
serverConfig.value.hasJellyfin -> "Jellyfin conectado"
serverConfig.value.hasPlex -> "Plex Personal conectado"
else -> "Conecta tu PC o NAS para reproducir tu biblioteca"
},
color = if (serverConfig.value.hasJellyfin || serverConfig.value.hasPlex) titoGreen else netflixTextSecondary,
fontSize = 11.5.sp,
maxLines = 1,
overflow = TextOverflow.Ellipsis
)
}
// The chevron reads the same flag as the visibility below, so it points up only while the details
// are expanded.
Icon(
imageVector = if (showServerSettings.value) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
contentDescription = null,
tint = netflixTextSecondary
)
}

// The field states are passed in from the caller, so typed values survive when this content leaves
// composition after collapsing.
AnimatedVisibility(visible = showServerSettings.value) {
MyNetflixServerFields(jfUrl, jfToken, jfUserId, pxUrl, pxToken, viewModel, serverConfig)
}
}
}
