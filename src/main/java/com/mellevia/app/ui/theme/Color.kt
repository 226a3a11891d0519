/*
 * The app's dark palette.
 */
package com.mellevia.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Background of the search overlay's full screen.
 */
val NetflixBlack = Color(0xFF0A0A0F)
val NetflixSurface = Color(0xFF14141E)
/**
 * Container colour of the search field, focused or not.
 */
val NetflixCardSurface = Color(0xFF1C1C28)
val NetflixSurfaceElevated = Color(0xFF262635)
val NetflixDivider = Color(0xFF2E2E3D)
val NetflixTextPrimary = Color(0xFFFFFFFF)
val NetflixTextSecondary = Color(0xFFB3B3C2)
val NetflixTextMuted = Color(0xFF7A7A8C)
val TitoCyan = Color(0xFF00E5FF)
val TitoGreen = Color(0xFF2ED573)
val TitoPink = Color(0xFFFF4F9A)
/**
 * Accent used for the search field's cursor, its focused indicator and the searching progress bar.
 */
val TitoPurple = Color(0xFF8A5CFF)
