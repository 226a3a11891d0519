/*
 * Callback that plays the captured title with no episode chosen. Each instance stays bound to the
 * detail it was created with; built with forceRestart it passes true as playTitle's third argument
 * and plays from the start.
 */
package com.mellevia.app

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PlayTitleAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle,
    private val forceRestart: Boolean = false,
) : () -> Unit {
    override fun invoke() {
        viewModel.playTitle(detail, null, forceRestart)
    }
}
