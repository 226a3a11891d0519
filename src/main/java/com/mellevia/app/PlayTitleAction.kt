/*
 * Callback that plays the captured title with no episode chosen, passing true as playTitle's third
 * argument.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

private class PlayTitleAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle
) : () -> Unit {
    override fun invoke() {
        viewModel.playTitle(detail, null, true)
    }
}
