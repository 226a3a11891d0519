/*
 * Fills the filter LazyRow with one pill per platform, keyed by code, followed by a single
 * category pill at the end. It is invoked as the LazyListScope content lambda.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieCategory
import com.mellevia.app.data.model.StreamingPlatform
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PlatformFilterRow(
    private val filterTabs: List<StreamingPlatform>,
    private val selectedPlatform: State<String>,
    private val viewModel: MovieViewModel,
    private val selectedCategory: State<MovieCategory>,
    private val showCategoryPicker: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(
    scope: LazyListScope,
  ) {
    // LazyRow requires distinct keys, so platform codes may not repeat or equal "cat_picker_pill".
    scope.items(
        count = filterTabs.size,
        key = PlatformKeyLookup(PlatformCodeMapper, filterTabs),
        contentType = PlatformContentTypeLookup(NullContentType, filterTabs),
        itemContent = { index -> PlatformPillItem(filterTabs, selectedPlatform, viewModel).Content(index) },
    )
    // It is added after the platform items, so with three platforms it becomes the fourth pill.
    scope.item(
        key = "cat_picker_pill",
        content = { CategoryPillItem(selectedCategory, showCategoryPicker).Content() },
    )
  }
}
