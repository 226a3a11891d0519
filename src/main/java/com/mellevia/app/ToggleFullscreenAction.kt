/*
 * Callback that switches fullscreen on or off through the view model's toggleFullscreen.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ToggleFullscreenAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFullscreen()
    }
}
