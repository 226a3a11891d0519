/*
 * Accepts movies with a release year of 1990 or later; series, documentaries and podcasts never
 * pass.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object ModernMoviesFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.MOVIE && m.releaseYear >= 1990
}
