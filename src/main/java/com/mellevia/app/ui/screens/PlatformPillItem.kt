/*
 * Draws one platform pill, shown in the purple theme colour when its code matches the selected
 * platform; a click selects that platform.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.mellevia.app.data.model.StreamingPlatform
import com.mellevia.app.ui.theme.titoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PlatformPillItem(
    private val items: List<StreamingPlatform>,
    private val selectedPlatform: State<String>,
    private val viewModel: MovieViewModel,
) {
  @Composable
  fun Content(index: Int) {
    val platform = items[index]
    // Reading selectedPlatform here makes every pill recompose when the selection changes, and at
    // most one pill matches when codes are unique.
    val selected = selectedPlatform.value == platform.code
    NetflixFilterPill(
        platform.label,
        selected,
        titoPurple,
        SelectPlatformAction(viewModel, platform),
    )
  }
}
