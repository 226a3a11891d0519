/*
 * Accepts movies from 1990 on that have any genre containing "Acción" or "Aventura",
 * case-insensitively; series and documentaries never pass.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object ActionSciFiFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.MOVIE && m.releaseYear >= 1990 &&
            m.genres.any { it.contains("Acción", true) || it.contains("Aventura", true) }
}
