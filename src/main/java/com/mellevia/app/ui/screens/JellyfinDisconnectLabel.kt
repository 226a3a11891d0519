/*
 * Supplies one shared composable lambda, run with a RowScope receiver, that draws "Desconectar" in
 * netflixTextSecondary at 12.5 sp, kept to a single unwrapped line.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.mellevia.app.ui.theme.netflixTextSecondary

internal object JellyfinDisconnectLabel {
    @JvmField
    val content: @Composable RowScope.() -> Unit = {
        Text("Desconectar", color = netflixTextSecondary, fontSize = 12.5.sp, softWrap = false, maxLines = 1)
    }
}
