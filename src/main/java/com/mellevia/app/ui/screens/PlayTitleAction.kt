/*
 * A reusable no-argument callback that passes its fixed title to the view model's playTitle when
 * invoked.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

                internal class PlayTitleAction(
    private val viewModel: MovieViewModel,
    private val movie: MovieTitle,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.playTitle(movie)
    }
}
