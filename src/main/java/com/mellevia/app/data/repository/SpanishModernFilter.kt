/*
 * Accepts movies released in 1990 or later; genre and language play no part.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private val SpanishModernFilter: (MovieTitle) -> Boolean = { title ->
    title.mediaType == MediaType.MOVIE &&
        title.releaseYear >= 1990
}
