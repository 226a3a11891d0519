/*
 * Clears the view model's cast status message when invoked, as a no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ClearCastStatusMessageAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearCastStatusMessage()
    }
}
