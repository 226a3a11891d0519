/*
 * Callback that asks the view model to toggle the like state of the title it was built with.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ToggleLikeAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleLike(detail)
    }
}
