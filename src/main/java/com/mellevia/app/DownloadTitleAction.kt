/*
 * Callback that asks the view model to download the title it was built with, and holds no other
 * state.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class DownloadTitleAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle
) : () -> Unit {
    override fun invoke() {
        viewModel.downloadTitle(detail)
    }
}
