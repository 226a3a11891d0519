/*
 * Click handler that passes the hero title current at click time to the view model's openDetail; a
 * null hero is not expected.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class OpenDetailAction(
    private val viewModel: MovieViewModel,
    private val heroTitle: State<MovieTitle?>) : Function0<Unit> {
  override fun invoke() {
    viewModel.openDetail(heroTitle.value!!)
  }
}
