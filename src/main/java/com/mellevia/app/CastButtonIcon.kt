/*
 * Composable icon content for a cast button, which reads the shared cast state while composing so
 * that it redraws whenever that state changes.
 */
package com.mellevia.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mellevia.app.cast.CastUiState
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.TitoCyan

private class CastButtonIcon(private val castState: State<CastUiState>) {
    @Composable
    operator fun invoke() {
        // One check drives both icon and tint: a connected TV or an active web cast shows the
        // connected icon in cyan, and otherwise the plain icon in the primary text color.
        Icon(
            imageVector = if (castState.value.connectedTv != null || castState.value.isWebCastActive) Icons.Default.CastConnected else Icons.Default.Cast,
            contentDescription = "Transmitir a TV",
            tint = if (castState.value.connectedTv != null || castState.value.isWebCastActive) TitoCyan else NetflixTextPrimary
        )
    }
}
