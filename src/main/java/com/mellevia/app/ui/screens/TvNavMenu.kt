/*
 * Lists the TV navigation entries, each pairing a Spanish label with a Material icon; declaration
 * order fixes each entry's ordinal and the order in which values() returns them.
 */
package com.mellevia.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

enum class TvNavMenu(val title: String, val icon: ImageVector) {
    HOME("Inicio", Icons.Default.Home),
    LIVE_TV("TV en Vivo", Icons.Default.LiveTv),
    SEARCH("Buscar", Icons.Default.Search),
    ACCOUNT("Mi Perfil", Icons.Default.AccountCircle)
}
