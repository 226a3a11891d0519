/*
 * Toggles play and pause on the current remote cast through the view model, as a callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ToggleRemoteCastPlayPauseAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleRemoteCastPlayPause()
    }
}
