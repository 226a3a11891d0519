/*
 * Passes documentaries of any year, embedded or not, and nothing else.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object DocsRowFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.DOCUMENTARY
}
