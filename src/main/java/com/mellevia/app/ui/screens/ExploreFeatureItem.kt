/*
 * Renders the element at an index as an ExploreFeatureCard and tells the card whether its id is in
 * myListIds. Of the four callbacks, three pass the title to the view model to open detail, play it
 * or toggle the list, and the fourth passes it to onCastTitleClick.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

/** Tarjeta destacada por título: detalle, reproducción, Mi Lista y reparto. */
internal class ExploreFeatureItem(
    private val items: List<*>,
    private val myListIds: HashSet<Any?>,
    private val viewModel: MovieViewModel,
    private val onCastTitleClick: (MovieTitle) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast fails for any element that is not a MovieTitle, so items must hold only titles.
        val item = items[i] as MovieTitle
        ExploreFeatureCard(
            item,
            myListIds.contains(item.id),
            { viewModel.openDetail(item) },
            { viewModel.playTitle(item) },
            { viewModel.toggleMyList(item) },
            { onCastTitleClick(item) },
        )
    }
}
