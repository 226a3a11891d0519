/*
 * Keeps movies from 1990 onward that have any genre containing "Ciencia" or "Fantas", ignoring
 * case; partial words also match.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private val SciFiRowFilter: (MovieTitle) -> Boolean = { title ->
    title.mediaType == MediaType.MOVIE &&
        title.releaseYear >= 1990 &&
        title.genres.any { genre ->
            genre.contains("Ciencia", ignoreCase = true) ||
                genre.contains("Fantas", ignoreCase = true)
        }
}
