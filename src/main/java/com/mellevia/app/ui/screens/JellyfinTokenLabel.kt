/*
 * Supplies one shared composable lambda that draws "API Key / Token Jellyfin" on one line, ending
 * in an ellipsis when it overflows.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal object JellyfinTokenLabel {
    @JvmField
    val content: @Composable () -> Unit = {
        Text("API Key / Token Jellyfin", overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
