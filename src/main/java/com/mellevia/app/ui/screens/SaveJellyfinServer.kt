/*
 * A callable that passes the current Jellyfin URL, token and user ID states to the view model's
 * saveJellyfinServer.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState
import com.mellevia.app.ui.viewmodel.MovieViewModel

private class SaveJellyfinServer(
    private val viewModel: MovieViewModel,
    private val jfUrl: MutableState<String>,
    private val jfToken: MutableState<String>,
    private val jfUserId: MutableState<String>
) : () -> Unit {
    /**
     * The states are read when the callable runs, so the latest edits are the ones sent.
     */
    override fun invoke() { viewModel.saveJellyfinServer(jfUrl.value, jfToken.value, jfUserId.value) }
}
