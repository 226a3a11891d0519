/*
 * Holds a RowScope composable lambda whose output matches JellyfinDisconnectLabel: "Desconectar" in
 * netflixTextSecondary at 12.5 sp, on one line with no wrapping.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.mellevia.app.ui.theme.netflixTextSecondary

internal object PlexDisconnectLabel {
    @JvmField
    val content: @Composable RowScope.() -> Unit = {
        Text("Desconectar", color = netflixTextSecondary, fontSize = 12.5.sp, softWrap = false, maxLines = 1)
    }
}
