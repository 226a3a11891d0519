/*
 * Wraps the view model's stop-casting call as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class StopCastingAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.stopCasting()
    }
}
