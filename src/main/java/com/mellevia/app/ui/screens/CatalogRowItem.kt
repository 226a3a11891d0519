/*
 * Renders the catalog row at a lazy-list index as a horizontal row. It passes along the downloaded
 * ids, and title taps open details through the view model.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class CatalogRowItem(
    private val items: List<CatalogRow>,
    private val downloadedIds: Set<String>,
    private val viewModel: MovieViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must fall within items.
        val row = items[index]
        CatalogHorizontalRow(row, downloadedIds, OpenDetailAction(viewModel))
    }
}
