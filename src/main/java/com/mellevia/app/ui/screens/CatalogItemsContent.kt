/*
 * Draws the poster card for one index of a lazy row. The title is read from items[index] and drawn
 * 108 dp wide. Its clicks go through a CatalogItemClickAction that passes the title to
 * onMovieClick.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.NetflixPosterCard

internal class CatalogItemsContent(
    private val items: List<MovieTitle>,
    private val downloadedIds: Set<String>,
    private val onMovieClick: (MovieTitle) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        NetflixPosterCard(
            movie = item,
            isDownloaded = item.id in downloadedIds,
            onClick = CatalogItemClickAction(onMovieClick, item),
            modifier = Modifier.width(108.dp),
        )
    }
}
