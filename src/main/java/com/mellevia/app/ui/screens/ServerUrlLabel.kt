/*
 * Supplies one shared composable lambda that draws "URL servidor" on one line, ending in an
 * ellipsis when space runs out.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal object ServerUrlLabel {
    @JvmField
    val content: @Composable () -> Unit = {
        Text("URL servidor", overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
