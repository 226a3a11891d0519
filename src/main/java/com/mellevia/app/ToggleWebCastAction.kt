/*
 * Wraps the view model's web cast toggle as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ToggleWebCastAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleWebCast()
    }
}
