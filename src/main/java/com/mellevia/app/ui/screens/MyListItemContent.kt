/*
 * Draws one saved title as a 108dp-wide poster, picked from the list by index, which opens the
 * title's detail when clicked.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.NetflixPosterCard
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
internal fun LazyItemScope.MyListItemContent(
    items: List<MovieTitle>,
    viewModel: MovieViewModel,
    index: Int,
) {
    // The index must be within the list's bounds, or this lookup throws.
    val item = items[index]
    NetflixPosterCard(
        movie = item,
        onClick = { viewModel.openDetail(item) },
        modifier = Modifier.width(108.dp),
    )
}
