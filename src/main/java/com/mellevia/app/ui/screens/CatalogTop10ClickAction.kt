/*
 * Click handler bound to one title; invoking it passes that title to onMovieClick.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal class CatalogTop10ClickAction(
    private val onMovieClick: (MovieTitle) -> Unit,
    private val item: MovieTitle,
) : () -> Unit {
    override fun invoke() = onMovieClick(item)
}
