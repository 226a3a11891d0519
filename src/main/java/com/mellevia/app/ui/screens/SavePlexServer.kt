/*
 * A callable that sends the current Plex URL and token states to savePlexServer, reading them when
 * it runs rather than when it is built.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState
import com.mellevia.app.ui.viewmodel.MovieViewModel

private class SavePlexServer(
    private val viewModel: MovieViewModel,
    private val pxUrl: MutableState<String>,
    private val pxToken: MutableState<String>
) : () -> Unit {
    override fun invoke() { viewModel.savePlexServer(pxUrl.value, pxToken.value) }
}
