/*
 * Defines the fixed set of top-level tabs, each pairing a display label with a filled icon for its
 * selected state and an outlined icon otherwise.
 */
package com.mellevia.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each constant carries everything needed to draw its tab, so a new tab only needs a label and
 * both icon variants.
 */
enum class NetflixTab(val label: String, val selectedIcon: ImageVector, val unselectedIcon: ImageVector) {
    HOME("Inicio", Icons.Filled.Home, Icons.Outlined.Home),
    LIVE_TV("TV en Vivo", Icons.Filled.LiveTv, Icons.Outlined.LiveTv),
    EXPLORE("Explorar", Icons.Filled.Explore, Icons.Outlined.Explore),
    MY_NETFLIX("Mi Cuenta", Icons.Filled.Person, Icons.Outlined.Person)
}
