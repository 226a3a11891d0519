/*
 * Adapts the view model's openDetail into a plain callback that takes a title, so rows never hold
 * the view model themselves.
 */
package com.mellevia.app.ui.screens

internal class OpenDetailAction(
    private val viewModel: com.mellevia.app.ui.viewmodel.MovieViewModel
) : (com.mellevia.app.data.model.MovieTitle) -> kotlin.Unit {
    override fun invoke(title: com.mellevia.app.data.model.MovieTitle) {
        viewModel.openDetail(title)
    }
}
