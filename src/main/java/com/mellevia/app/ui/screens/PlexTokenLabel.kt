/*
 * Supplies one shared composable lambda that draws "X-Plex-Token" on one line, cut with an
 * ellipsis when it does not fit.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal object PlexTokenLabel {
    @JvmField
    val content: @Composable () -> Unit = {
        Text("X-Plex-Token", overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
