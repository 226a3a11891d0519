/*
 * Accepts any title released before 1990, whatever its media type.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private object ClassicsFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.releaseYear < 1990
}
