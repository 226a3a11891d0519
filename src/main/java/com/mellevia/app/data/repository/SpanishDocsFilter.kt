/*
 * Accepts only documentary titles, with no year, genre or language check.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private val SpanishDocsFilter: (MovieTitle) -> Boolean = { title ->
    title.mediaType == MediaType.DOCUMENTARY
}
