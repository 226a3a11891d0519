/*
 * The lower-case spellings that some screens import; each is the colour of the same name in Color.kt.
 * They live in their own file so that their JVM getters don't clash with Color.kt's.
 */
package com.mellevia.app.ui.theme

val netflixBlack = NetflixBlack
val netflixSurface = NetflixSurface
val netflixCardSurface = NetflixCardSurface
val netflixTextPrimary = NetflixTextPrimary
val netflixTextSecondary = NetflixTextSecondary
val netflixTextMuted = NetflixTextMuted
val titoCyan = TitoCyan
val titoGreen = TitoGreen
val titoPurple = TitoPurple
