/*
 * Callback that opens the cast sheet with only the activity, unlike the per-title action, which
 * also passes a title.
 */
package com.mellevia.app

import android.app.Activity
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenCastSheetFromMenuAction(
    private val viewModel: MovieViewModel,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() { viewModel.openCastSheet(activity) }
}
