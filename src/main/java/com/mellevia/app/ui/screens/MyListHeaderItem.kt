/*
 * Shows the saved-list section header with the list's current size, so three titles read "Mi lista
 * (3)".
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mellevia.app.data.model.MovieTitle

@Composable
internal fun LazyItemScope.MyListHeaderItem(
    myList: State<List<MovieTitle>>,
) {
    SectionHeaderRow("Mi lista (${myList.value.size})")
}
