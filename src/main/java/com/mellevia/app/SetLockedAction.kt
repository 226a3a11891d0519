/*
 * Function object that forwards the requested lock state unchanged to the view model's setLocked.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class SetLockedAction(private val viewModel: MovieViewModel) : (Boolean) -> Unit {
    override fun invoke(locked: Boolean) {
        viewModel.setLocked(locked)
    }
}
