/*
 * Renders the "Seguir viendo" section as one lazy-list item: a bold single-line header above a
 * horizontal row of ContinueWatchingCard entries built from the observed continueWatching state.
 * A card's tap plays its title and its info button opens the detail. ContinueWatchingItem is the
 * same row without the header, for screens that draw their own.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.ContinueWatchingCard
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.viewmodel.MovieViewModel

/**
 * The state's value is read during composition, so a new list from continueWatching recomposes the
 * row.
 */
internal class ContinueWatchingSection(
    private val continueWatching: State<List<MovieTitle>>,
    private val viewModel: MovieViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(modifier = Modifier.padding(top = 14.dp)) {
            Text(
                text = "Seguir viendo",
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 6.dp
                ),
                color = NetflixTextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 16dp horizontal padding matches the header's, so the first card lines up with
            // the text; the 8dp spacing falls only between cards.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Titles repeated in the list are shown once, keyed by id
                val uniqueTitles = continueWatching.value.distinctBy { it.id }
                // Lazy layouts reject duplicate keys, so keys come from the deduplicated list; for
                // ids a, b, a the row shows a then b.
                items(
                    uniqueTitles,
                    key = { it.id },
                    contentType = NullContentType,
                ) { title ->
                    ContinueWatchingCard(
                        movie = title,
                        onPlayClick = { viewModel.playTitle(title) },
                        onInfoClick = { viewModel.openDetail(title) }
                    )
                }
            }
        }
    }
}

/**
 * Renders the continue-watching titles as a horizontal lazy row nested inside an item of an outer
 * lazy list, reading them from a Compose State so the row recomposes whenever that list changes.
 */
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
            key = ContinueWatchingKey,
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
