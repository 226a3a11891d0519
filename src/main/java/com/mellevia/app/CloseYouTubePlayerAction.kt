/*
 * Wraps the view model's YouTube player close call as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class CloseYouTubePlayerAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.closeYouTubePlayer()
    }
}
