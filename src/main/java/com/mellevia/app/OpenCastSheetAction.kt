/*
 * Callback that opens the cast sheet for one title, giving the view model both the held activity
 * and the captured title.
 */
package com.mellevia.app

import android.app.Activity
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

private class OpenCastSheetAction(
    private val viewModel: MovieViewModel,
    private val activity: Activity,
    private val detail: MovieTitle
) : () -> Unit {
    override fun invoke() {
        viewModel.openCastSheet(activity, detail)
    }
}
