/*
 * Wraps the view model's previous-live-channel step as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PreviousLiveChannelAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.previousLiveChannel()
    }
}
