/*
 * Callback that opens the cast sheet for one title, giving the view model both the held activity
 * and the title: a captured title, or whatever title the held state contains when invoked.
 */
package com.mellevia.app

import android.app.Activity
import androidx.compose.runtime.State
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenCastSheetAction private constructor(
    private val viewModel: MovieViewModel,
    private val activity: Activity,
    private val title: () -> MovieTitle?,
) : () -> Unit {
    constructor(viewModel: MovieViewModel, activity: Activity, detail: MovieTitle) : this(viewModel, activity, { detail })

    // The state is read at call time rather than construction, so the latest title, possibly
    // null, is passed.
    constructor(
        viewModel: MovieViewModel,
        activity: Activity,
        activeYouTubeTitle: State<MovieTitle?>,
    ) : this(viewModel, activity, { activeYouTubeTitle.value })

    override fun invoke() {
        viewModel.openCastSheet(activity, title())
    }
}
