/*
 * Renders the category pill, whose label and highlight follow the selected category; a click opens
 * the picker.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.mellevia.app.data.model.MovieCategory
import com.mellevia.app.ui.theme.titoCyan

internal class CategoryPillItem(
    private val selectedCategory: State<MovieCategory>,
    private val showCategoryPicker: MutableState<Boolean>,
) {
  @Composable
  fun Content() {
    // A category with a genre code is an active filter and shows its own label.
    val catLabel =
        if (selectedCategory.value.jwGenreCode != null)
            // For example, a category labelled Drama that has a genre code shows Drama ▾, while
            // one without a code shows the generic label.
            selectedCategory.value.label + " ▾"
        else "Categorías ▾"
    // It is remembered without keys, so one action is kept across recompositions.
    val onClick = remember { OpenCategoryPickerAction(showCategoryPicker) }
    NetflixFilterPill(
        catLabel,
        selectedCategory.value.jwGenreCode != null,
        titoCyan,
        onClick,
    )
  }
}
