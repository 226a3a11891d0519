/*
 * Click handler bound to one poster title; invoking it hands that title to onMovieClick.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal class CatalogItemClickAction(
    private val onMovieClick: (MovieTitle) -> Unit,
    private val item: MovieTitle,
) : () -> Unit {
    override fun invoke() = onMovieClick(item)
}
