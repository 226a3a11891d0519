/*
 * A no-argument callback that calls deleteDownload with only the stored title's id, so each row
 * needs its own instance.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

                                internal class DeleteDownloadAction(
    private val viewModel: MovieViewModel,
    private val movie: MovieTitle,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteDownload(movie.id)
    }
}
