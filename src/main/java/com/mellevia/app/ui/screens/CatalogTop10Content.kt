/*
 * Draws the ranked card for one index of the top-10 row. Clicks forward that title to onMovieClick
 * through a CatalogTop10ClickAction.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.NetflixTop10Card

internal class CatalogTop10Content(
    private val items: List<MovieTitle>,
    private val onMovieClick: (MovieTitle) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Rank is one-based: index 0 shows rank 1 and index 9 shows rank 10.
        NetflixTop10Card(rank = index + 1, movie = item, onClick = CatalogTop10ClickAction(onMovieClick, item))
    }
}
