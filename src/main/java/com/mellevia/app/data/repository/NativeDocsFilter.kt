/*
 * Keeps documentaries whose isYouTubeEmbed flag is false, dropping the embedded ones that
 * DocsRowFilter accepts.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private object NativeDocsFilter : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean =
        m.mediaType == MediaType.DOCUMENTARY && !m.isYouTubeEmbed()
}
