/*
 * Renders the "Seguir viendo" section as one lazy-list item: a bold single-line header above a
 * horizontal row of ContinueWatchingCard entries built from the observed continueWatching state.
 * Each card's click and remove callbacks pass the view model and that card's title to
 * continueWatchingPlay and continueWatchingRemove.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellevia.app.ui.components.ContinueWatchingCard

/**
 * The state's value is read during composition, so a new list from continueWatching recomposes the
 * row.
 */
internal class ContinueWatchingItem(
    private val continueWatching: androidx.compose.runtime.State<List<com.mellevia.app.data.model.MovieTitle>>,
    private val viewModel: com.mellevia.app.ui.viewmodel.MovieViewModel
) : @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        androidx.compose.foundation.layout.Column(modifier = androidx.compose.ui.Modifier.padding(top = 14.dp)) {
            androidx.compose.material3.Text(
                text = "Seguir viendo",
                modifier = androidx.compose.ui.Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 6.dp
                ),
                color = com.mellevia.app.ui.theme.NetflixTextPrimary,
                fontSize = 16.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 16dp horizontal padding matches the header's, so the first card lines up with
            // the text; the 8dp spacing falls only between cards.
            androidx.compose.foundation.lazy.LazyRow(
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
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
                        title = title,
                        onClick = { continueWatchingPlay(viewModel, title) },
                        onRemove = { continueWatchingRemove(viewModel, title) }
                    )
                }
            }
        }
    }
}
