/*
 * Callback that closes the player by delegating to the view model's closePlayer.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ClosePlayerAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.closePlayer()
    }
}
