/*
 * Adapts the view model's play/pause toggle into a plain no-argument function object.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

private class TogglePlayPauseAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.togglePlayPause()
    }
}
