/*
 * Wraps seekToFraction as a (Float) -> Unit that passes the fraction to the view model unchanged.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class SeekToFractionAction(private val viewModel: MovieViewModel) : (Float) -> Unit {
    override fun invoke(fraction: Float) {
        viewModel.seekToFraction(fraction)
    }
}
