/*
 * Accepts movies from 1990 onward whose language label contains "Español" in any case, even
 * alongside other languages.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private val SpanishHitsFilter: (MovieTitle) -> Boolean = { title ->
    title.mediaType == MediaType.MOVIE &&
        title.releaseYear >= 1990 &&
        title.languageLabel.contains("Español", ignoreCase = true)
}
