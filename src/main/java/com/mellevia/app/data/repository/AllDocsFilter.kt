/*
 * Keeps only documentary titles, regardless of release year, genres, language or isYouTubeEmbed.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object AllDocsFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.DOCUMENTARY
}
