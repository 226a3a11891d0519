/*
 * OpenDetailAction adapts the view model's openDetail into a plain callback that takes a title, so
 * rows never hold the view model themselves. OpenHeroDetailAction is the click handler that passes
 * the hero title current at click time to openDetail; a null hero is not expected.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenHeroDetailAction(
    private val viewModel: MovieViewModel,
    private val heroTitle: State<MovieTitle?>) : Function0<Unit> {
  override fun invoke() {
    viewModel.openDetail(heroTitle.value!!)
  }
}

internal class OpenDetailAction(
    private val viewModel: MovieViewModel
) : (MovieTitle) -> Unit {
    override fun invoke(title: MovieTitle) {
        viewModel.openDetail(title)
    }
}
