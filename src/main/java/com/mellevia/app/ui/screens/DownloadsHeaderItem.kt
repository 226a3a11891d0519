/*
 * Shows a lazy-list section header titled with the number of downloaded titles; the header
 * recomposes whenever downloadedTitles changes.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mellevia.app.data.model.MovieTitle

                @Composable
                internal fun LazyItemScope.DownloadsHeaderItem(
    downloadedTitles: State<List<MovieTitle>>,
) {
        SectionHeaderRow("Descargas sin conexión (${downloadedTitles.value.size})")
}
