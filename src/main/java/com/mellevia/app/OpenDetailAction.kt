/*
 * Callback that opens the detail view, through the view model, for whichever title it is invoked
 * with.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenDetailAction(private val viewModel: MovieViewModel) : (MovieTitle) -> Unit {
    override fun invoke(title: MovieTitle) {
        viewModel.openDetail(title)
    }
}
