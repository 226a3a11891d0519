/*
 * Accepts only titles typed SERIES; year, genre and language are ignored.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private val SeriesRowFilter: (MovieTitle) -> Boolean = { title ->
    title.mediaType == MediaType.SERIES
}
