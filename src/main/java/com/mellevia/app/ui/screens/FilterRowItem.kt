/*
 * Lays out the horizontal filter row of padded, evenly spaced pills whose content comes from
 * PlatformFilterRow, which receives all the filter state and the view model.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import com.mellevia.app.data.model.MovieCategory
import com.mellevia.app.data.model.StreamingPlatform
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class FilterRowItem(
    private val filterTabs: List<StreamingPlatform>,
    private val selectedPlatform: State<String>,
    private val viewModel: MovieViewModel,
    private val selectedCategory: State<MovieCategory>,
    private val showCategoryPicker: MutableState<Boolean>,
) {
  @Composable
  fun Content() {
    // The row has 16dp of padding at both ends, 8dp above and below, and 8dp between pills.
    // PlatformFilterRow can be passed as content because Function1<LazyListScope, Unit> is the
    // type of a LazyListScope receiver lambda.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = PlatformFilterRow(filterTabs, selectedPlatform, viewModel, selectedCategory, showCategoryPicker),
    )
  }
}
