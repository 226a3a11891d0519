/*
 * Four fixed icons for a player overlay, forming two pairs: back and enter-fullscreen at the
 * default size, and back and exit-fullscreen at 20 dp. Each is a top-level val, so one instance is
 * shared.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mellevia.app.ui.theme.titoCyan

/**
 * Back arrow in white, with the named imageVector argument and the default icon size.
 */
internal val YouTubeOverlayBackIcon =
    @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Cerrar reproductor",
            tint = Color.White
        )
    }

/**
 * Enter-fullscreen icon in the cyan accent, setting it apart from the white back arrow.
 */
internal val YouTubeOverlayFullscreenIcon =
    @Composable {
        Icon(
            Icons.Filled.Fullscreen,
            contentDescription = "Pantalla completa",
            tint = titoCyan
        )
    }

/**
 * The 20 dp back arrow that pairs with the exit-fullscreen icon below.
 */
internal val YouTubeOverlaySmallBackIcon =
    @Composable {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Cerrar reproductor",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

/**
 * 20 dp to match the smaller back arrow, using the same cyan as the enter-fullscreen icon.
 */
internal val YouTubeOverlayExitFullscreenIcon =
    @Composable {
        Icon(
            Icons.Filled.FullscreenExit,
            contentDescription = "Salir de pantalla completa",
            modifier = Modifier.size(20.dp),
            tint = titoCyan
        )
    }
