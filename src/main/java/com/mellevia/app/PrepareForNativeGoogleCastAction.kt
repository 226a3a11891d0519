/*
 * Calls the view model's preparation for native Google Cast, as a no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PrepareForNativeGoogleCastAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.prepareForNativeGoogleCast()
    }
}
