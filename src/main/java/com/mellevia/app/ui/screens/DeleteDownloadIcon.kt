/*
 * Supplies one shared composable lambda that draws the DeleteOutline icon from the default
 * Material set, tinted netflixTextSecondary, with "Eliminar descarga" as its content description.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.mellevia.app.ui.theme.netflixTextSecondary

internal object DeleteDownloadIcon {
    @JvmField
    val content: @Composable () -> Unit = {
        Icon(
            Icons.Default.DeleteOutline, "Eliminar descarga",
            tint = netflixTextSecondary,
        )
    }
}
