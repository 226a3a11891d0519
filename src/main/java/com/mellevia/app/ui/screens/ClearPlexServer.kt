/*
 * A callable that asks the view model to clear the saved Plex server settings.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.ui.viewmodel.MovieViewModel

private class ClearPlexServer(
    private val viewModel: MovieViewModel
) : () -> Unit {
    override fun invoke() { viewModel.clearPlexServer() }
}
