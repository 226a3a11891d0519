/*
 * Click handler for a platform pill that sets the view model's platform filter to that platform's
 * code.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.StreamingPlatform
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class SelectPlatformAction(
    private val viewModel: MovieViewModel,
    private val platform: StreamingPlatform) : Function0<Unit> {
  override fun invoke() {
    viewModel.selectPlatformFilter(platform.code)
  }
}
