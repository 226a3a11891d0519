/*
 * Accepts movies from 1990 onward with a genre containing "Drama" or "Crimen", ignoring case;
 * pre-1990 titles never pass.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object DramaNoirFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.MOVIE && m.releaseYear >= 1990 &&
            m.genres.any { it.contains("Drama", true) || it.contains("Crimen", true) }
}
