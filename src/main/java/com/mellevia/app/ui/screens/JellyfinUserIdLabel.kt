/*
 * Supplies one shared composable lambda that draws "User ID (opcional)" on one line, ending in an
 * ellipsis when it overflows.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal object JellyfinUserIdLabel {
    @JvmField
    val content: @Composable () -> Unit = {
        Text("User ID (opcional)", overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
