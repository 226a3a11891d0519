/*
 * Accepts movies released in 1990 or later whose genres contain "Comedia", "Animación" or
 * "Familia", matched case-insensitively; an empty genre list fails.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object ComedyAnimFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.MOVIE && m.releaseYear >= 1990 &&
            m.genres.any { it.contains("Comedia", true) || it.contains("Animación", true) || it.contains("Familia", true) }
}
