/*
 * Plays one title fixed at construction, so each instance stays bound to the detail it was created
 * with.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PlayTitleAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle,
) : () -> Unit {
    override fun invoke() {
        viewModel.playTitle(detail)
    }
}
