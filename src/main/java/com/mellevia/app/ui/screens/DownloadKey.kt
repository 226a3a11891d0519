/*
 * Builds a download row's lazy-list key by prefixing the title id with dl_.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

                internal object DownloadKey : Function1<MovieTitle, Any> {
    override fun invoke(item: MovieTitle): Any = "dl_${item.id}"
}
