/*
 * Wraps seekByDelta as a (Long) -> Unit that passes the delta to the view model unchanged.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class SeekByDeltaAction(private val viewModel: MovieViewModel) : (Long) -> Unit {
    override fun invoke(delta: Long) {
        viewModel.seekByDelta(delta)
    }
}
