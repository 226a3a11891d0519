/*
 * Supplies one shared composable lambda that draws "User ID (opcional)" on one line, ending in an
 * ellipsis when it overflows.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Suppress("FunctionName")
internal object ComposableSingletonsMyNetflixScreenKt8 {
    @JvmField
    var `lambda-3`: @Composable () -> Unit = {
        Text("User ID (opcional)", overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
