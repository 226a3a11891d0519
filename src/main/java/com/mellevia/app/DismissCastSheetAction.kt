/*
 * Wraps the view model's cast sheet dismissal as a reusable no-argument callback.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class DismissCastSheetAction(private val viewModel: MovieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissCastSheet()
    }
}
