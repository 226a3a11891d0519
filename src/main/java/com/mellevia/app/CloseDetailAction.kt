/*
 * Wraps the view model's detail close call as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class CloseDetailAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.closeDetail()
    }
}
