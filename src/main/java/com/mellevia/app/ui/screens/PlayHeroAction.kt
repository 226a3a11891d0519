/*
 * Click handler that reads the hero State when clicked, not when built, and passes that title to
 * playTitle; it must be non-null.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PlayHeroAction(
    private val viewModel: MovieViewModel,
    private val heroTitle: State<MovieTitle?>) : Function0<Unit> {
  override fun invoke() {
    viewModel.playTitle(heroTitle.value!!)
  }
}
