/*
 * Keeps 1990-or-later movies whose genres contain "Terror", "Suspen" or "Misterio", ignoring case;
 * the short "Suspen" fragment also matches longer words containing it.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object HorrorThrillerFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.MOVIE && m.releaseYear >= 1990 &&
            m.genres.any { it.contains("Terror", true) || it.contains("Suspen", true) || it.contains("Misterio", true) }
}
