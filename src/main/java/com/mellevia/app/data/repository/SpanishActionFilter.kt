/*
 * Accepts movies of any year whose genres contain "Acción", "Aventura" or "Ciencia", ignoring
 * case.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

/**
 * One matching genre is enough; an empty genre list rejects the title.
 */
private val SpanishActionFilter: (MovieTitle) -> Boolean = { title ->
    title.mediaType == MediaType.MOVIE &&
        title.genres.any { genre ->
            genre.contains("Acción", ignoreCase = true) ||
                genre.contains("Aventura", ignoreCase = true) ||
                genre.contains("Ciencia", ignoreCase = true)
        }
}
