/*
 * Adapts the view model's play/pause toggle into a plain no-argument function object.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class TogglePlayPauseAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.togglePlayPause()
    }
}
