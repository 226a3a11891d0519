/*
 * Click handler that passes the hero title current at click time to the view model's toggleMyList;
 * the hero must be non-null then.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class ToggleHeroMyListAction(
    private val viewModel: MovieViewModel,
    private val heroTitle: State<MovieTitle?>) : Function0<Unit> {
  override fun invoke() {
    viewModel.toggleMyList(heroTitle.value!!)
  }
}
