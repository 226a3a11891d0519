/*
 * Two fixed icons for movie cards, a small info icon and a larger play icon. Both are top-level
 * vals, so one instance is shared by every card that passes them.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellevia.app.ui.theme.netflixTextSecondary
import com.mellevia.app.ui.theme.titoCyan

/**
 * At 16 dp with the secondary tint, it stays muted beside card text.
 */
internal val MovieCardInfoIcon = @Composable {
    Icon(
        Icons.Filled.Info,
        contentDescription = "Detalles",
        modifier = Modifier.size(16.dp),
        tint = netflixTextSecondary
    )
}

/**
 * At 28 dp and the cyan accent, it is the most prominent mark on a card.
 */
internal val MovieCardPlayIcon = @Composable {
    Icon(
        Icons.Filled.PlayCircleOutline,
        contentDescription = "Reproducir",
        modifier = Modifier.size(28.dp),
        tint = titoCyan
    )
}
