/*
 * Opens the cast sheet through the view model for whatever title the held state contains when
 * invoked.
 */
package com.mellevia.app

import android.app.Activity

import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenCastSheetAction(
    private val viewModel: MovieViewModel,
    private val activity: Activity,
    private val activeYouTubeTitle: State<MovieTitle?>,
) : () -> Unit {
    override fun invoke() {
        // The state is read at call time rather than construction, so the latest title, possibly
        // null, is passed.
        viewModel.openCastSheet(activity, activeYouTubeTitle.value)
    }
}
