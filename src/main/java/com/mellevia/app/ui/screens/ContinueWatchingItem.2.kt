/*
 * Renders the continue-watching titles as a horizontal lazy row nested inside an item of an outer
 * lazy list, reading them from a Compose State so the row recomposes whenever that list changes.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.ContinueWatchingCard
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
internal fun LazyItemScope.ContinueWatchingItem(
    continueWatching: State<List<MovieTitle>>,
    viewModel: MovieViewModel,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Every card gets the same null type from NullContentType, so all cards count as one
        // reusable kind.
        items(
            // One card per title id, so row keys stay unique.
            items = continueWatching.value.distinctBy { it.id },
            key = CwKey,
            contentType = NullContentType,
        ) {
            // A tap on the artwork plays the title, while the info button opens its detail.
            ContinueWatchingCard(
                movie = it,
                onPlayClick = { viewModel.playTitle(it) },
                onInfoClick = { viewModel.openDetail(it) },
            )
        }
    }
}
