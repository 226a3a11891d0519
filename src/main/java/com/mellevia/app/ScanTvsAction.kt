/*
 * Starts the view model's TV scan when invoked as a no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ScanTvsAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.scanTvs()
    }
}
