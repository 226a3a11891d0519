/*
 * Callback that asks the view model to toggle whether the captured title is in the user's list.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ToggleMyListAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleMyList(detail)
    }
}
