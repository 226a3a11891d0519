/*
 * Shows the liked titles as a horizontally scrolling row of fixed-width poster cards, and tapping
 * a card passes that title to the view model's openDetail.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.NetflixPosterCard
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
internal fun LazyItemScope.LikedTitlesRow(
    likedTitles: State<List<MovieTitle>>,
    viewModel: MovieViewModel
) {
    // Cards sit 8dp apart, with 16dp of padding at both ends of the row.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Each liked title is shown once, even if it was liked more than once
        val likedList = likedTitles.value.distinctBy { it.id }
        // A lazy list needs unique keys, which is why the distinctBy step above comes first; for
        // [A(id 1), B(id 1)], only A, the first one, gets a card.
        items(
            items = likedList,
            key = { it.id }
        ) { title ->
            NetflixPosterCard(
                movie = title,
                onClick = { viewModel.openDetail(title) },
                modifier = Modifier.width(108.dp)
            )
        }
    }
}
