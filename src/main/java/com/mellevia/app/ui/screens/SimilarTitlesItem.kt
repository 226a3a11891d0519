/*
 * Shows a movie's similar titles as a grid. It drops the movie itself and repeated ids, keeps at
 * most twelve titles and lays them out three to a row as equal-width poster cards. Tapping a card
 * passes that title to onOpenSimilar. As an extension on LazyItemScope, it can only be called
 * inside a lazy list item.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.NetflixPosterCard

@Composable
internal fun LazyItemScope.SimilarTitlesItem(
    similarTitles: List<MovieTitle>,
    movie: MovieTitle,
    onOpenSimilar: (MovieTitle) -> Unit
) {
    // The filter runs before distinctBy and take, so the current movie never takes one of the
    // twelve slots; for a repeated id, the first one is kept.
    val uniqueSimilar = similarTitles
        .filterNot { it.id == movie.id }
        .distinctBy { it.id }
        .take(12)
    // Twelve titles make four full rows, and seven make rows of 3, 3 and 1.
    val rows = uniqueSimilar.chunked(3)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        rows.forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { title ->
                    NetflixPosterCard(
                        movie = title,
                        onClick = { onOpenSimilar(title) },
                        modifier = Modifier.weight(1f)
                    )
                }
                // Pad incomplete rows so cards keep the same width
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
