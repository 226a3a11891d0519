/*
 * Opens the cast sheet for the title passed at call time, with the activity bound once so callers
 * supply only the title.
 */
package com.mellevia.app

import android.app.Activity

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenCastSheetForTitleAction(
    private val viewModel: MovieViewModel,
    private val activity: Activity,
) : (MovieTitle) -> Unit {
    override fun invoke(title: MovieTitle) {
        viewModel.openCastSheet(activity, title)
    }
}
