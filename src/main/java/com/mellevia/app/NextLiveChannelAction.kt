/*
 * Wraps the view model's next-live-channel step as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class NextLiveChannelAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.nextLiveChannel()
    }
}
